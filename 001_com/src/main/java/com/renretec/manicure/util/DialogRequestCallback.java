/*
 * Reports the outcome of a request made from an activity. The progress dialog is dismissed on
 * every reply. A failure of task 40003 or 40004 shows that task's failure toast. A success for
 * either task is parsed into a BaseEntity whose code and message go to ErrorHandler. Only when
 * ErrorHandler returns true are the dialog closed and EventHub notified, so otherwise the dialog
 * stays open for another try.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.app.Dialog;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.dialog.MessageDialog;

public class DialogRequestCallback implements ResultListener {
    private static final String TAG = AlbumDialogs.class.getSimpleName();
    private MessageDialog progressDialog;
    private Dialog dialog;
    private Activity activity;

    public DialogRequestCallback(Activity activity, Dialog dialog,
            MessageDialog progressDialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(int statusCode, int taskId, String responseBody) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + taskId
                + ", result:" + responseBody);

        // This runs before the task check, so the spinner also goes away for task ids that get no
        // other handling.
        progressDialog.dismiss();

        switch (taskId) {
            case 40003:
                // Task ids other than these two fail silently apart from the log line.
                NavUtils.showToast(activity, (CharSequence) activity.getString(R.string.toast_add_album_failed));
                break;
            case 40004:
                NavUtils.showToast(activity, (CharSequence) activity.getString(R.string.toast_edit_album_failed));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int statusCode, int taskId, String responseBody,
            String url, Object tag) {
        Logger.info(TAG, "status:" + statusCode + ", requestCode:" + taskId
                + ", result:" + responseBody);
        progressDialog.dismiss();

        switch (taskId) {
            case 40003:
            case 40004:
            	 BaseEntity entity = new BaseEntity(responseBody);
            	// Both task ids share this path, so an add and an edit finish the same way.
            	if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
                    dialog.dismiss();
                    EventHub.getInstance().notifyIndexChanged(6);
                }
                break;
            default:
               break;
        }
    }

}
