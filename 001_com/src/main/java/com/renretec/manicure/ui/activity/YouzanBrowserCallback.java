/*
 * Panel toggle listener for the browser screen: onStop finishes the activity and onStart does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YouzanBrowserCallback implements PanelToggleListener {
    final MyYouzanBrowserActivity activity;

    YouzanBrowserCallback(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
