/*
 * Handles the two panel actions of the coupon list screen. The start action opens the use
 * direction screen with bundle_use_direction set to 0, and the stop action closes the coupon list.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

/**
 * Opens the use direction screen or closes the coupon list
 */
class UseDirectionListener implements PanelToggleListener {

    final MyCounponListActivity activity;

    UseDirectionListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_use_direction", 0);
        NavUtils.startActivityWithBundle(activity, UseDirectionActivity.class, bundle);
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
