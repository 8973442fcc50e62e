/*
 * Dismisses the web page screen's share dialog when cancel is tapped.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShowNailWebViewCancelListener implements View.OnClickListener {
    final ShowNailWebViewActivity activity;

    ShowNailWebViewCancelListener(ShowNailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
