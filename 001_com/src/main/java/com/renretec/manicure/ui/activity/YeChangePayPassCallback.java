/*
 * Panel toggle listener for the change pay password screen: when the panel starts it opens the
 * find-back pay password screen, and when it stops it finishes this activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class YeChangePayPassCallback implements PanelToggleListener {

    final YeChangePayPassActivity activity;

    YeChangePayPassCallback(YeChangePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        NavUtils.startActivityGuarded(activity, YeFindbackPayPassActivity.class);
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
