/*
 * WebChromeClient for LoanWebViewActivity whose only added behaviour is the geolocation prompt. A
 * page's location request shows a dialog, and the answer goes back through the callback. The alert
 * and progress hooks only defer to the base class.
 */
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
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The message says the origin requests your location. OK grants access, while Cancel or
        // dismissing the dialog denies it, so every way out of the dialog answers the callback.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求使用您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing false as the third argument means the choice is not retained, so
                        // the next request from the origin prompts again.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
