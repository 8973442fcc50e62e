/*
 * Sends standalone calls on one shared Volley queue: removing and saving a push token, fetching
 * custom fields and logging the user in, and it also hands file work to a FileAsyncTask. getQueue
 * makes the queue lazily from the application context, and every later call reuses it. The token
 * and custom-field calls ignore the reply. initUserInfo reads the JSON reply, records the login
 * result in SDKPreference and then tells the CallBack.
 */
package com.cyvelix.internet;

import android.annotation.SuppressLint;
import android.content.Context;

import android.support.v4.util.ArrayMap;
import com.zaldarix.internet.HttpAPI;
import com.cyvelix.api.CallBack;
import com.cyvelix.api.DataLoadListener;
import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * All calls share one request queue created from the application context.
 */
public class NetCloud {

    private static RequestQueue sQueue;

    /**
     * synchronized so that two first callers cannot each build a queue; using the application
     * context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * 删除推送服务器token
     */
    @SuppressLint("NewApi")
    public static void deletePushToken(Context context, String token) {
        RequestQueue queue = getQueue(context);
        // Holds only the token and appid; the shared fields from HttpRequestParams are not added
        // here, unlike in HttpRequest's POSTs.
        final Map<String, String> map = new ArrayMap<>();
        map.put("device_token", token);
        map.put("appid", SDKPreference.getUserInfo(context).getAppId());
        StringRequest request = new StringRequest(Request.Method.POST, NewSDKInterface.deleteToken(context),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * 保存推送服务器token
     */
    @SuppressLint("NewApi")
    public static void savePushToken(Context context, String token) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        RequestQueue queue = getQueue(context);
        // Same fields as deletePushToken, plus the stored email.
        final Map<String, String> map = new ArrayMap<>();
        map.put("device_token", token);
        map.put("appid", userInfo.getAppId());
        map.put("email", userInfo.getEmail());
        StringRequest request = new StringRequest(Request.Method.POST, NewSDKInterface.saveToken(context),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * 获取自定义字段信息
     */
    public static String getCustomField(final Context context, String customField) {
        RequestQueue requestQueue = getQueue(context);
        // The app id is glued straight onto the address from getCustomerField, with no separator
        // added here.
        String url = NewSDKInterface.getCustomerField(context) + "appid=" + SDKPreference.getUserInfo(context).getAppId();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, "",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
        // Returns customField as passed in; the request's reply is not read.
        return customField;
    }

    /**
     * 初始化用户信息
     */
    public static void initUserInfo(final Context context, final CallBack callBack, final String email, final String appId) {
        RequestQueue queue = getQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, HttpAPI.getInitTicketUserApi(context),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                // An error value of 0 means success, and the login flag is set
                                // before onSuccess, so code run from the callback already sees it.
                                // Any other value stores the server's message for later and fails
                                // with the raw reply.
                                if (jsonObject.getInt("error") == 0) {
                                    SDKPreference.setLoginSuccess(true, context);
                                    callBack.onSuccess(response);
                                } else {
                                    SDKPreference.saveFailureInfo(jsonObject.getString("message"),
                                            context);
                                    callBack.onFailure(response);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks an int error or a needed
                            // string message, lands here and fails with the raw reply.
                            callBack.onFailure(response);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf gives the error's toString, so the failure text is never null
                // even when the error has no message.
                callBack.onFailure(String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built fresh from the method's arguments rather than from the stored UserInfo, so
                // the form carries exactly the appid and email given.
                Map<String, String> map = new HashMap<>();
                map.put("appid", appId);
                map.put("email", email);
                return map;
            }
        };
        queue.add(request);
    }

    public static void sendGetFileRequest(Context context, String fileTime, String path, DataLoadListener dataLoadListener) {
        FileAsyncTask fileAsyncTask = new FileAsyncTask(context, dataLoadListener);
        // fileTime and path are passed to the task as its first and second arguments, in that
        // order.
        fileAsyncTask.execute(fileTime, path);
    }
}
