package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.util.Logger;

/**
 * Drives the title bar's loading indicator from page events and sends WeChat links to the system
 * instead of this WebView.
 */
class ShowNailWebViewClient extends WebViewClient
{
  final ShowNailWebViewActivity activity;

  ShowNailWebViewClient(ShowNailWebViewActivity paramShowNailWebViewActivity)
  {
    this.activity = paramShowNailWebViewActivity;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    this.activity.titleView.setLoading(false);
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    Logger.info("abc", "ShowNailWebViewActivity onPageStarted:  " + paramString);
    this.activity.titleView.setLoading(true);
    // Compares the activity's url field, not the started page in paramString, so the right
    // title-bar item is cleared on every page start while the activity's url is the home URL.
    if (UrlBuilder.homeUrl.equalsIgnoreCase(this.activity.webUrl))
    {
      this.activity.weixinShareInfo = null;
      this.activity.titleView.setRightItemViewBg(0);
    }
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }

  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    // Errors clear the indicator too, so a failed load does not leave it spinning.
    this.activity.titleView.setLoading(false);
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Logger.log("ShowNailWebViewActivity shouldOverrideUrlLoading:  " + paramString);
    // WeChat links are handed to the system, everything else stays in this WebView
    if ((paramString != null) && (paramString.startsWith("weixin://")))
    {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(paramString));
      this.activity.startActivity(intent);
    }
    else
    {
      paramWebView.loadUrl(paramString);
    }
    // Returning true tells WebView the host handled the URL; other links still open here through
    // the explicit loadUrl above.
    return true;
  }
}
