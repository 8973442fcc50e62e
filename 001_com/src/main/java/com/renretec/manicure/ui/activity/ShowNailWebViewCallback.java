/*
 * Panel callbacks for the web page screen. Start opens the share dialog unless the page is
 * white-listed and has no share info yet. Stop calls goBackOrFinish on the home url and finishes
 * otherwise.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.view.PanelToggleListener;

class ShowNailWebViewCallback implements PanelToggleListener {
    final ShowNailWebViewActivity activity;

    ShowNailWebViewCallback(ShowNailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.inWhiteList && activity.weixinShareInfo == null) {
            return;
        }

        activity.showShareDialog();
    }

    @Override
    public void onStop() {
        // homeUrl is the receiver, so a null webUrl just fails the match and finishes.
        if (UrlBuilder.homeUrl.equalsIgnoreCase(activity.webUrl)) {
            activity.goBackOrFinish();
        } else {
            activity.finish();
        }
    }
}
