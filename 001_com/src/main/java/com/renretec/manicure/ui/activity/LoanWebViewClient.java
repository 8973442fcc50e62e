package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renretec.manicure.util.Logger;

class LoanWebViewClient extends WebViewClient {
    final LoanWebViewActivity activity;

    LoanWebViewClient(LoanWebViewActivity one) {
        activity = one;
    }

    @Override
    public void onPageFinished(WebView webView, String paramString) {
        super.onPageFinished(webView, paramString);
    }

    @Override
    public void onPageStarted(WebView webView, String paramString, Bitmap paramBitmap) {
        Logger.info("dev", "ShowNailWebViewActivity onPageStarted:  " + paramString);
        super.onPageStarted(webView, paramString, paramBitmap);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        if (paramString.startsWith("app:")) {
            try {
                activity.jsParams.clear();
                String str = paramString.substring(4);
                if (TextUtils.equals(str, "requestCloseWebview")) {
                    activity.closePage2();
                } else if (str.contains("?")) {
                    String url = str.substring(0, str.indexOf("?"));
                    for (String params:
                            str.substring(1 + str.indexOf('?')).split("&")) {
                        String kv = params.split("=")[0];
                        String vv = params.split("=")[1];
                        activity.jsParams.put(kv, vv);
                    }
                    if (TextUtils.equals(url, "requestOCR")) {
                        if (TextUtils.equals((CharSequence) activity.jsParams.get("type"), "01")) {
                            activity.certType = 16;
                            activity.postMainThreadTask();
                        } else if (TextUtils.equals((CharSequence) activity.jsParams.get("type"), "02")) {
                            activity.certType = 17;
                            activity.postMainThreadTask();
                        } else if (TextUtils.equals((CharSequence) activity.jsParams.get("type"), "03")) {
                            activity.certType = 18;
                            activity.postMainThreadTask();
                        }
                    } else if (TextUtils.equals(url, "requestPhoto")) {
                        activity.certType = 20;
                        activity.postMainThreadTask();
                    } else if (TextUtils.equals(url, "requestContactList")) {
                        activity.certType = 21;
                        activity.pickContact();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            paramWebView.loadUrl(paramString);
        }
        return true;
    }
}
