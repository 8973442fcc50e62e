package com.renretec.manicure.ui.activity;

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
    public void onGeolocationPermissionsShowPrompt(String arg1, GeolocationPermissions.Callback arg2) {
        arg2.invoke(arg1, true, false);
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
