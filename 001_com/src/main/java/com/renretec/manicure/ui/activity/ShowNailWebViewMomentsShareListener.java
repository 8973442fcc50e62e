/*
 * Passes the "pengyouquan" target to shareToWeixin for the web page, then dismisses its share
 * dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShowNailWebViewMomentsShareListener implements View.OnClickListener {
    final ShowNailWebViewActivity activity;

    ShowNailWebViewMomentsShareListener(ShowNailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeixin("pengyouquan");
        activity.shareDialog.dismiss();
    }
}
