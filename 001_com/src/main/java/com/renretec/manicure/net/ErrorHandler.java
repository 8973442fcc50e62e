/*
 * Turns a numeric result code from a server reply into user feedback on the given Context. Most
 * codes show a toast whose text is the server's description when present, else a per-code string
 * resource. Login codes clear the stored login and open the login screen, and codes 1013 and 1004
 * open the bind and activation dialogs, whose listeners send confirm on to ActiveActivity. The
 * boolean result is true only for codes 1, 91000, 91009 and 9500.
 */
package com.renretec.manicure.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

public class ErrorHandler {

    /**
     * The listener is given the dialog itself so either button can dismiss it. An Activity rather
     * than a plain Context is required because confirm starts ActiveActivity for a result. Title
     * and content are read from string resources and set on the dialog after show().
     */
    public static void showActivateDialog(Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ActivateDialogListener(dialog, activity));
        dialog.show();
        dialog.setTitle(activity.getResources().getString(R.string.active_user_text0));
        dialog.setContent(activity.getResources().getString(R.string.active_user_text1));
    }

    /**
     * 处理错误信息的总方法
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     * @return 如果通知应用错误，返回false，如果不需要通知应用，返回true
     */
    public static boolean handleErrorCode(Context context, int errorCode, String errorDesc) {
        // Codes match exactly, and anything unlisted goes to default. Example:
        // handleErrorCode(ctx, 1005, "") finds errorDesc empty, so it toasts
        // getString(R.string.res_code_1005), breaks and returns false. With errorDesc "busy" the
        // toast would read "busy" instead. TextUtils.isEmpty treats a null errorDesc as empty, so
        // null also gets the resource text.
        switch (errorCode) {
            // These three codes produce no toast or dialog. Besides 9500 they are the only codes
            // that return true.
            case 1:
            case 91000:
            case 91009:
                return true;
            // 请先登陆
            case 1000:
            case 1001:
            case 1002:
                // Both steps sit inside the Activity check, so a plain Context such as an
                // application context gets no logout and no login screen, and the call still
                // returns false.
                if (context instanceof Activity) {
                    // The stored login is cleared before the login screen opens, so that screen
                    // starts from a logged-out state. Its result comes back to this Activity under
                    // request code 101.
                    AccountManager.getInstance(context).clearLogin();
                    ((Activity) context).startActivityForResult(new Intent((Activity) context, XiumjLoginActivity.class), 101);
                }
                break;
            // Toast pattern repeated by most cases below: a non-empty errorDesc from the server
            // wins, otherwise the string resource named after the code is shown. Adding a code
            // means adding a case and a res_code_ string with the same number, and breaking so the
            // method returns false.
            case 1003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1003) : errorDesc);
                break;
            // 您还未绑定用户，之后继续提示开通服务
            case 1013:
                // No break follows this case, so execution falls through into case 1004. An
                // Activity therefore gets the bind dialog and then the activation dialog, two
                // dialogs from one call.
                if (context instanceof Activity) {
                    showBindDialog((Activity) context);
                }
            // 您还未开通服务
            case 1004:
                // Reached directly for 1004 and by fall-through from 1013. A non-Activity context
                // shows nothing here either.
                if (context instanceof Activity) {
                    showActivateDialog((Activity) context);
                }
                break;
            case 1005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1005) : errorDesc);
                break;
            case 1006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1006) : errorDesc);
                break;
            case 1007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1007) : errorDesc);
                break;
            case 1008:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1008) : errorDesc);
                break;
            case 1009:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1009) : errorDesc);
                break;
            case 1010:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1010) : errorDesc);
                break;
            case 1012:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1012) : errorDesc);
                break;
            case 1014:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1014) : errorDesc);
                break;
            case 1017:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_1017) : errorDesc);
                break;
            case 2001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2001) : errorDesc);
                break;
            case 2002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2002) : errorDesc);
                break;
            case 2003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2003) : errorDesc);
                break;
            case 2004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2004) : errorDesc);
                break;
            case 2052:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2052) : errorDesc);
                break;
            case 2053:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_2053) : errorDesc);
                break;
            case 3001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_3001) : errorDesc);
                break;
            case 5001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5001) : errorDesc);
                break;
            case 5002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5002) : errorDesc);
                break;
            case 5003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5003) : errorDesc);
                break;
            case 5004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5004) : errorDesc);
                break;
            case 5005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5005) : errorDesc);
                break;
            case 5006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_5006) : errorDesc);
                break;
            case 6001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6001) : errorDesc);
                break;
            case 6003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6003) : errorDesc);
                break;
            case 6004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6004) : errorDesc);
                break;
            case 6005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6005) : errorDesc);
                break;
            case 6006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6006) : errorDesc);
                break;
            case 6007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_6007) : errorDesc);
                break;
            case 7003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7003) : errorDesc);
                break;
            case 7004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7004) : errorDesc);
                break;
            case 7005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7005) : errorDesc);
                break;
            case 7006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7006) : errorDesc);
                break;
            case 7007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7007) : errorDesc);
                break;
            case 7008:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7008) : errorDesc);
                break;
            case 7009:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7009) : errorDesc);
                break;
            case 7013:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7013) : errorDesc);
                break;
            case 7014:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7014) : errorDesc);
                break;
            case 7016:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7016) : errorDesc);
                break;
            case 7017:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7017) : errorDesc);
                break;
            case 7018:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7018) : errorDesc);
                break;
            case 7019:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7019) : errorDesc);
                break;
            case 7020:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7020) : errorDesc);
                break;
            case 7021:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7021) : errorDesc);
                break;
            case 7022:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7022) : errorDesc);
                break;
            case 7023:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7023) : errorDesc);
                break;
            case 7024:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7024) : errorDesc);
                break;
            case 7025:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_7025) : errorDesc);
                break;
            case 8001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_8001) : errorDesc);
                break;
            case 8002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_8002) : errorDesc);
                break;
            case 8003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_8003) : errorDesc);
                break;
            // 9500 is the only code that both toasts and returns true, so the caller treats it
            // like the silent codes at the top even though the user has already seen a message.
            case 9500:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_9500) : errorDesc);
                return true;
            // 9505 and 9508 return right after the toast. The result is the same false that the
            // cases using break reach at the end.
            case 9505:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_9505) : errorDesc);
                return false;
            case 9508:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_9508) : errorDesc);
                return false;
            case 91001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_91001) : errorDesc);
                break;
            // The six-digit 2000xx codes follow the same toast pattern as the four-digit ones.
            // 91001 above also toasts, unlike the silent 91000 and 91009.
            case 200001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200001) : errorDesc);
                break;
            case 200002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200002) : errorDesc);
                break;
            case 200003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200003) : errorDesc);
                break;
            case 200004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200004) : errorDesc);
                break;
            case 200005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200005) : errorDesc);
                break;
            case 200006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200006) : errorDesc);
                break;
            case 200020:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.res_code_200020) : errorDesc);
                break;
            // These two return false without any toast or dialog, so all feedback is left to the
            // caller.
            case 900002:
            case 900004:
                return false;
            // 其余错误码：优先显示服务端返回的描述，否则显示通用提示
            default:
                // Unknown codes, including 0 and negative values, still produce a toast. The
                // generic server_busy text is used when no description came with them.
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(R.string.server_busy) : errorDesc);
                break;
        }

        // Every case that breaks lands here, so every path except the explicit returns above
        // yields false.
        return false;
    }

    /**
     * Same shape as showActivateDialog, but uses BindDialogListener, whose confirm adds type=bind
     * to the ActiveActivity launch. Case 1013 calls it just before the fall-through also shows the
     * activation dialog.
     */
    public static void showBindDialog(Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new BindDialogListener(dialog, activity));
        dialog.show();
        dialog.setTitle(activity.getResources().getString(R.string.title_dialog_bind_phone_number));
        dialog.setContent(activity.getResources().getString(R.string.content_dialog_bind_phone_number));
    }

}
