/*
 * Upload callback for LoanWebViewActivity in which both outcomes dismiss the loading dialog first.
 * An error code then shows an upload-failed toast, and a result passes its second string, together
 * with the stored url, to handleOcrResult.
 */
package com.renretec.manicure.ui.activity;

import android.widget.Toast;

import com.renretec.manicure.util.StatusCallback;

/**
 * 文件上传回调
 */
class LoanUploadPairCallback implements StatusCallback {
    final LoanWebViewActivity activity;
    final String url;

    LoanUploadPairCallback(LoanWebViewActivity one, String two) {
        activity = one;
        url = two;
    }

    @Override
    public void onCode(int arg) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(String event, String last) {
        activity.dismissLoadingDialog();
        activity.handleOcrResult(last, url);
    }
}
