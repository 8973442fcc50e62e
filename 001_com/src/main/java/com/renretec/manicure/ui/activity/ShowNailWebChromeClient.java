/*
 * Chrome client for the web page screen that asks the user before a page may use location. Each
 * geolocation request opens an AlertDialog naming the origin. OK grants access, while Cancel or
 * dismissing the dialog denies it. No answer is retained, so the next request prompts again. JS
 * alerts and progress changes fall through to the default behaviour.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShowNailWebChromeClient extends WebChromeClient {
    final ShowNailWebViewActivity activity;

    ShowNailWebChromeClient(ShowNailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Final copies let the anonymous listeners below capture the arguments.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;

        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求使用您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Denied without retaining, so the page may ask again later.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Closing the dialog with back or an outside tap must still answer the
                        // callback, or the request gets no reply from this dialog.
                        permissionCallback.invoke(requestOrigin, false, false);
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
