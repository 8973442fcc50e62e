/*
 * Single-string counterpart of LoanUploadPairCallback in which both methods dismiss the loading
 * dialog first. onCode then shows an upload-failed toast, and onMessage passes the message and the
 * stored url to handleOcrResult.
 */
package com.renretec.manicure.ui.activity;

import android.widget.Toast;

import com.renretec.manicure.util.ResponseCallback;

/**
 * 文件上传回调接口
 */
class LoanUploadStringCallback implements ResponseCallback {
    final LoanWebViewActivity activity;
    final String url;

    LoanUploadStringCallback(LoanWebViewActivity one, String two) {
        activity = one;
        url = two;
    }

    @Override
    public void onCode(int arg) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String arg) {
        activity.dismissLoadingDialog();
        activity.handleOcrResult(arg, url);
    }
}
