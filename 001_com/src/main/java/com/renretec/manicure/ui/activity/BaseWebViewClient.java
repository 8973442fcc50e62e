/*
 * Records the web activity's page URLs: the first page started while loadingEnabled is set becomes
 * pageUrl, and every started or finished page overwrites initialUrl. Tapped links load in the same
 * web view.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renretec.manicure.util.Logger;

class BaseWebViewClient extends WebViewClient
{

    final BaseWebActivity activity;

    BaseWebViewClient(BaseWebActivity baseweb)
    {
        activity = baseweb;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        activity.initialUrl = url;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        super.onPageStarted(webview, url, favicon);
        // Clearing the flag here keeps only the first started page as pageUrl until the activity
        // sets it again.
        if(activity.loadingEnabled)
        {
            activity.pageUrl = url;
            activity.loadingEnabled=false;
           
        }
        activity.initialUrl = url;
        Logger.log(activity.loadingEnabled+"  url: "+url);
        Logger.log(activity.loadingEnabled+"  mFirstPage: "+activity.pageUrl);
        Logger.log(activity.loadingEnabled+"  mCurrentPage: "+activity.initialUrl);
     
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log("url:"+url);
		// The link is loaded here in this view, and returning true tells the web view not to
		// handle it itself.
		view.loadUrl(url);
		return true;
	}
}
