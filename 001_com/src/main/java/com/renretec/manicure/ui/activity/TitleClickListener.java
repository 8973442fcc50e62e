package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Title bar of a page whose left item closes it; the right item does nothing.
 */
class TitleClickListener implements PanelToggleListener {
    final Activity activity;

    TitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
