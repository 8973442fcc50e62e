/*
 * Chrome client that feeds page events back into its BaseWebActivity. When a load reaches 100
 * percent, it stamps a refresh time and ends the pull. Each title it receives goes to the title
 * bar, and the first one is also stored as pageTitle.
 */
package com.renretec.manicure.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.util.Logger;

class BaseWebChromeClient extends WebChromeClient
{
    final BaseWebActivity activity;

    BaseWebChromeClient(BaseWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100)
        {
            // The time is stored under the fixed key "OrderList", whatever page loaded.
            RefreshTimePrefs.markRefreshed(activity, "OrderList");
            activity.refresh();
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        activity.titleView.setTitle(title);
        Logger.log("title" + title);
        if (activity.firstTitle)
        {
            activity.pageTitle = title;
            activity.lastTitle = title;
            activity.firstTitle = false;
        }
        else
        {
            activity.lastTitle = title;
        }

    }
}
