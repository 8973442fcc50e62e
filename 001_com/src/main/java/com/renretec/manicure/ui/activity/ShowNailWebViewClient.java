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

  ShowNailWebViewClient(ShowNailWebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    this.activity.titleView.setLoading(false);
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    Logger.info("abc", "ShowNailWebViewActivity onPageStarted:  " + url);
    this.activity.titleView.setLoading(true);
    // Compares the activity's webUrl field, not the started page's url, so the right
    // title-bar item is cleared on every page start while the activity's url is the home URL.
    if (UrlBuilder.homeUrl.equalsIgnoreCase(this.activity.webUrl))
    {
      this.activity.weixinShareInfo = null;
      this.activity.titleView.setRightItemViewBg(0);
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    // Errors clear the indicator too, so a failed load does not leave it spinning.
    this.activity.titleView.setLoading(false);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Logger.log("ShowNailWebViewActivity shouldOverrideUrlLoading:  " + url);
    // WeChat links are handed to the system, everything else stays in this WebView
    if ((url != null) && (url.startsWith("weixin://")))
    {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      this.activity.startActivity(intent);
    }
    else
    {
      view.loadUrl(url);
    }
    // Returning true tells WebView the host handled the URL; other links still open here through
    // the explicit loadUrl above.
    return true;
  }
}
