/*
 * Receives the result of CreatePostDialog's create request and updates the dialog's state. Either
 * outcome closes the loading dialog and clears the submitting flag, so the send button works
 * again. resultListener must be set before submitting, because both paths call it without a null
 * check.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.entity.AlbumInfoEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.Logger;

class CreatePostCallback implements ResultListener {
    final CreatePostDialog dialog;

    CreatePostCallback(CreatePostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(int status, int code, String result) {
        Logger.info(CreatePostDialog.TAG, "status:" + status + ", result:" + result);
        dialog.loadingDialog.dismiss();
        dialog.submitting = false;
        dialog.resultListener.onPostFailure();
    }

    @Override
    public void onSuccess(int status, int code, String result, String url, Object data) {
        Logger.info(CreatePostDialog.TAG, "status:" + status + ", cacheUrl:" + url + ", result:" + result);
        dialog.loadingDialog.dismiss();
        dialog.submitting = false;
        AlbumInfoEntity albumInfo = new AlbumInfoEntity(result);
        // The form closes and success is reported only when the server code passes ErrorHandler.
        // Otherwise the form stays open and neither listener method is called.
        if (ErrorHandler.handleErrorCode(dialog.context, albumInfo.code, albumInfo.message)) {
            dialog.dismiss();
            dialog.resultListener.onPostSuccess();
        }
    }
}
