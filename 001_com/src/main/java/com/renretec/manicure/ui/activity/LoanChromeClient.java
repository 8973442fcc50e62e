package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoanChromeClient extends WebChromeClient {
    final LoanWebViewActivity activity;

    LoanChromeClient(LoanWebViewActivity one) {
        activity = one;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String arg1, final GeolocationPermissions.Callback arg2) {
        new AlertDialog.Builder(activity)
                .setMessage(arg1 + " 请求使用您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        arg2.invoke(arg1, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        arg2.invoke(arg1, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        arg2.invoke(arg1, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onJsAlert(WebView arg1, String arg2, String arg3, JsResult arg4) {
        return super.onJsAlert(arg1, arg2, arg3, arg4);
    }

    @Override
    public void onProgressChanged(WebView arg1, int arg2) {
        super.onProgressChanged(arg1, arg2);
    }
}
