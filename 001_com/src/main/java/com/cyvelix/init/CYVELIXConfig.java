/*
 * Acts as the single entry point. init stores the user info and registers the user through
 * NetCloud, and the push-token methods delegate straight to NetCloud. Each start method opens a
 * screen only when SDKPreference reports a successful login; otherwise it shows a dialog with the
 * stored failure text. getCustomField fetches ticket fields over Volley and hands the parsed list,
 * or an error message, to a FieldCallBack.
 */
package com.cyvelix.init;

import android.content.Context;
import android.content.Intent;

import com.cyvelix.api.CallBack;
import com.cyvelix.api.FieldCallBack;
import com.cyvelix.model.TicketField;
import com.cyvelix.model.service.EntityBuilder;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public enum CYVELIXConfig {

    /**
     * The only constant, so the enum gives one process-wide instance and a single shared request
     * queue.
     */
    INSTANCE;

    /**
     * Null until the first getCustomField call, which creates it under this instance's lock.
     */
    private RequestQueue mRequestQueue;
    
    public void init(Context context, UserInfo userInfo, CallBack back) {
        // Stored preferences are cleared before the new user info is saved, so nothing from an
        // earlier call carries over. NetCloud then receives the new email and appId along with the
        // caller's callback.
        com.cyvelix.utils.SDKPreference.clear(context);
        com.cyvelix.utils.SDKPreference.saveUserInfo(userInfo, context);

        com.cyvelix.internet.NetCloud.initUserInfo(context, back, userInfo.getEmail(),userInfo.getAppId());
    }

    public void savePushToken(Context context, String token) {
        com.cyvelix.internet.NetCloud.savePushToken(context, token);
    }

    public void deletePushToken(Context context, String token) {
        com.cyvelix.internet.NetCloud.deletePushToken(context, token);
    }

    public void startZaldaRixActivity(Context context) {
        Intent chatIntent = new Intent(context, com.valvavia.cyvelix.ZaldaRixActivity.class);
        // Login state comes from SDKPreference, so the chat screen opens only after a successful
        // login has been recorded there.
        if (com.cyvelix.utils.SDKPreference.isLoginSuccess(context)) {
            context.startActivity(chatIntent);
        } else {

            // The dialog's message is the failure text saved in preferences, and its right button
            // has no listener beyond closing the dialog.
            new com.cyvelix.view.ChatDialog(context).setTitle("温馨提示").setMessage(com.cyvelix.utils.SDKPreference.getFailureInfo(context))
                    .setRightButton("确定", null).show();
        }
    }

    public void startHelpCenterActivity(Context context, int type) {
        Intent helpCenterIntent = new Intent();
        // Types 0 and 1 both open HelpCenterActivity, 2 opens the type list, and 3 opens the child
        // type screen. Any other value leaves the intent without a target class.
        switch (type) {
        case 0:
            helpCenterIntent.setClass(context, com.valvavia.cyvelix.HelpCenterActivity.class);
            break;
        case 1:
            helpCenterIntent.setClass(context, com.valvavia.cyvelix.HelpCenterActivity.class);
            break;
        case 2:
            helpCenterIntent.setClass(context, com.valvavia.cyvelix.HelpCenterTypeActivity.class);
            break;
        case 3:
            helpCenterIntent.setClass(context, com.valvavia.cyvelix.HelpCenterTypeChildActivity.class);
            break;
        default:
            break;
        }
        // Uses the same login gate and dialog as the other start methods.
        if (com.cyvelix.utils.SDKPreference.isLoginSuccess(context)) {
            context.startActivity(helpCenterIntent);
        } else {
            new com.cyvelix.view.ChatDialog(context).setTitle("温馨提示").setMessage(com.cyvelix.utils.SDKPreference.getFailureInfo(context))
                    .setRightButton("确定", null).show();
        }
    }

    public void startFeedBackActivity(Context context) {
        Intent feedBackIntent = new Intent(context, com.valvavia.cyvelix.FeedBackActivity.class);
        if (com.cyvelix.utils.SDKPreference.isLoginSuccess(context)) {
            context.startActivity(feedBackIntent);
        } else {
            new com.cyvelix.view.ChatDialog(context).setTitle("温馨提示").setMessage(com.cyvelix.utils.SDKPreference.getFailureInfo(context))
                    .setRightButton("确定", null).show();
        }
    }

    public void startFeedBackListActivity(Context context) {
        Intent feedBackListIntent = new Intent(context, com.valvavia.cyvelix.LookFeedBackActivity.class);
        if (com.cyvelix.utils.SDKPreference.isLoginSuccess(context)) {
            context.startActivity(feedBackListIntent);
        } else {
            new com.cyvelix.view.ChatDialog(context).setTitle("温馨提示").setMessage(com.cyvelix.utils.SDKPreference.getFailureInfo(context))
                    .setRightButton("确定", null).show();
        }
    }

    public void getCustomField(Context context, final FieldCallBack callBack) {
        // One request queue is created on first use and shared by later calls.
        RequestQueue mQueue;
        // The lock makes concurrent first calls create only one queue. The application context is
        // used so the queue does not hold on to the calling activity.
        synchronized (this) {
            if (mRequestQueue == null) {
                mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
            }
            mQueue = mRequestQueue;
        }
        // The URL is built from the context by NewSDKInterface.
        String url = com.cyvelix.internet.NewSDKInterface.getCustomerField(context);
        // A GET request with an empty string as its body. Volley delivers the listeners on the
        // main thread.
        JsonObjectRequest jsonOR = new JsonObjectRequest(Request.Method.GET, url, "", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If parsing throws, the exception is printed and failure is called.
                    @SuppressWarnings("unchecked")
                    List<TicketField> fields = KFSDKEntityBuilder.buildTicketFields(EntityBuilder.safeArray(response, "ticket_fields"));
                    // The list comes from the "ticket_fields" array of the response, read through
                    // EntityBuilder.safeArray.
                    callBack.success(fields);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failure(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors both reach failure with Volley's message, which can be
                // null.
                callBack.failure(error.getMessage());
            }
        });
        // The request runs asynchronously, so this method returns before either callback fires.
        mQueue.add(jsonOR);
    }
}
