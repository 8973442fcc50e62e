/*
 * Routes page navigation for LoanWebViewActivity. Ordinary URLs are loaded in the same WebView,
 * while URLs beginning with app: are parsed as commands from the page and turned into activity
 * actions. The other overrides only log or defer to the base class.
 */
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
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Logger.info("dev", "ShowNailWebViewActivity onPageStarted:  " + url);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
        // Returning true for every URL means the WebView never navigates by itself; plain URLs are
        // loaded explicitly in the else branch.
        if (pageUrl.startsWith("app:")) {
            try {
                // jsParams is cleared first so keys from an earlier command never carry over into
                // this one. A command with no ? other than requestCloseWebview does nothing.
                activity.jsParams.clear();
                String command = pageUrl.substring(4);
                if (TextUtils.equals(command, "requestCloseWebview")) {
                    activity.closePage2();
                } else if (command.contains("?")) {
                    String url = command.substring(0, command.indexOf("?"));
                    // Pairs are split on & and then =. For example, app:requestOCR?type=02 yields
                    // command requestOCR with type 02, which sets certType 17. A pair without =
                    // throws into the catch, which prints the stack trace and abandons the
                    // command.
                    for (String params:
                            command.substring(1 + command.indexOf('?')).split("&")) {
                        String kv = params.split("=")[0];
                        String vv = params.split("=")[1];
                        activity.jsParams.put(kv, vv);
                    }
                    // OCR types 01, 02 and 03 map to certType 16, 17 and 18, and any other type
                    // does nothing. requestPhoto sets 20 and posts the main-thread task, while
                    // requestContactList sets 21 and calls pickContact instead.
                    if (TextUtils.equals(url, "requestOCR")) {
                        if (TextUtils.equals(activity.jsParams.get("type"), "01")) {
                            activity.certType = 16;
                            activity.postMainThreadTask();
                        } else if (TextUtils.equals(activity.jsParams.get("type"), "02")) {
                            activity.certType = 17;
                            activity.postMainThreadTask();
                        } else if (TextUtils.equals(activity.jsParams.get("type"), "03")) {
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
            view.loadUrl(pageUrl);
        }
        return true;
    }
}
