package com.renretec.manicure.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.NavUtils;

/**
 * Maps server error codes to a UI reaction: a toast, a login redirect, or the bind and activate
 * dialogs. Everything is static, and the caller's Context hosts the toasts and dialogs.
 */
public class ErrorHandler {

    /**
     * Opens the confirm dialog that leads to ActiveActivity. The listener holds both the dialog
     * and the Activity, so confirming can dismiss the dialog and then navigate.
     */
    public static void showActivateDialog(Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ActivateDialogListener(dialog, activity));
        dialog.show();
        dialog.setTitle(activity.getResources().getString(2131492877));
        dialog.setContent(activity.getResources().getString(2131492878));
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
        // Returns true only for 1, 91000, 91009 and 9500. Every other code, the default included,
        // returns false. Codes 1, 91000 and 91009 return true without showing anything.
        switch (errorCode) {
            case 1:
            case 91000:
            case 91009:
                return true;
            // 请先登陆
            case 1000:
            case 1001:
            case 1002:
                // The login codes need an Activity. With any other Context nothing happens: the
                // stored login is not cleared and false is still returned. Login is cleared before
                // XiumjLoginActivity starts, and its result comes back with request code 101.
                if (context instanceof Activity) {
                    AccountManager.getInstance(context).clearLogin();
                    ((Activity) context).startActivityForResult(new Intent((Activity) context, XiumjLoginActivity.class), 101);
                }
                break;
            // Each toast case from here on shows errorDesc when it is non-empty. When errorDesc is
            // null or empty, it shows that case's own string resource instead. The case then
            // breaks to return false.
            case 1003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493990) : errorDesc);
                break;
            // 您还未绑定用户，之后继续提示开通服务
            case 1013:
                // 1013 has no break. After the bind dialog it falls into 1004 and also shows the
                // activate dialog, so an Activity gets both dialogs. Adding a break or moving
                // these cases apart changes that.
                if (context instanceof Activity) {
                    showBindDialog((Activity) context);
                }
            // 您还未开通服务
            case 1004:
                // 1004 on its own shows only the activate dialog. A non-Activity context gets no
                // UI for 1004 or 1013.
                if (context instanceof Activity) {
                    showActivateDialog((Activity) context);
                }
                break;
            case 1005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493991) : errorDesc);
                break;
            case 1006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493992) : errorDesc);
                break;
            case 1007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493993) : errorDesc);
                break;
            case 1008:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493994) : errorDesc);
                break;
            case 1009:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493995) : errorDesc);
                break;
            case 1010:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493996) : errorDesc);
                break;
            case 1012:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493997) : errorDesc);
                break;
            case 1014:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493998) : errorDesc);
                break;
            case 1017:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131493999) : errorDesc);
                break;
            case 2001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494007) : errorDesc);
                break;
            case 2002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494008) : errorDesc);
                break;
            case 2003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494009) : errorDesc);
                break;
            case 2004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494010) : errorDesc);
                break;
            case 2052:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494011) : errorDesc);
                break;
            case 2053:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494012) : errorDesc);
                break;
            case 3001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494013) : errorDesc);
                break;
            case 5001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494015) : errorDesc);
                break;
            case 5002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494016) : errorDesc);
                break;
            case 5003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494017) : errorDesc);
                break;
            case 5004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494018) : errorDesc);
                break;
            case 5005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494019) : errorDesc);
                break;
            case 5006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494020) : errorDesc);
                break;
            case 6001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494021) : errorDesc);
                break;
            case 6003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494022) : errorDesc);
                break;
            case 6004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494023) : errorDesc);
                break;
            case 6005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494024) : errorDesc);
                break;
            case 6006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494025) : errorDesc);
                break;
            case 6007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494026) : errorDesc);
                break;
            case 7003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494027) : errorDesc);
                break;
            case 7004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494028) : errorDesc);
                break;
            case 7005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494029) : errorDesc);
                break;
            case 7006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494030) : errorDesc);
                break;
            case 7007:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494031) : errorDesc);
                break;
            case 7008:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494032) : errorDesc);
                break;
            case 7009:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494033) : errorDesc);
                break;
            case 7013:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494034) : errorDesc);
                break;
            case 7014:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494035) : errorDesc);
                break;
            case 7016:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494036) : errorDesc);
                break;
            case 7017:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494037) : errorDesc);
                break;
            case 7018:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494038) : errorDesc);
                break;
            case 7019:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494039) : errorDesc);
                break;
            case 7020:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494040) : errorDesc);
                break;
            case 7021:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494041) : errorDesc);
                break;
            case 7022:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494042) : errorDesc);
                break;
            case 7023:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494043) : errorDesc);
                break;
            case 7024:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494044) : errorDesc);
                break;
            case 7025:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494045) : errorDesc);
                break;
            case 8001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494046) : errorDesc);
                break;
            case 8002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494047) : errorDesc);
                break;
            case 8003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494048) : errorDesc);
                break;
            // 9500 is the only toast case that returns true. 9505 and 9508 return false, the same
            // as a break.
            case 9500:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494051) : errorDesc);
                return true;
            case 9505:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494052) : errorDesc);
                return false;
            case 9508:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494053) : errorDesc);
                return false;
            // 91001 shows a toast, unlike 91000 and 91009, which return true silently.
            case 91001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494050) : errorDesc);
                break;
            case 200001:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494000) : errorDesc);
                break;
            case 200002:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494001) : errorDesc);
                break;
            case 200003:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494002) : errorDesc);
                break;
            case 200004:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494003) : errorDesc);
                break;
            case 200005:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494004) : errorDesc);
                break;
            case 200006:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494005) : errorDesc);
                break;
            case 200020:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494006) : errorDesc);
                break;
            // These two codes return false with no toast. Unknown codes, by contrast, reach the
            // default toast.
            case 900002:
            case 900004:
                return false;
            // 其余错误码：优先显示服务端返回的描述，否则显示通用提示
            default:
                NavUtils.showToast(context, TextUtils.isEmpty(errorDesc) ? context.getString(2131494129) : errorDesc);
                break;
        }

        return false;
    }

    /**
     * Same confirm-dialog pattern as showActivateDialog, but its listener opens ActiveActivity in
     * bind mode.
     */
    public static void showBindDialog(Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new BindDialogListener(dialog, activity));
        dialog.show();
        dialog.setTitle(activity.getResources().getString(2131494349));
        dialog.setContent(activity.getResources().getString(2131493096));
    }

}
