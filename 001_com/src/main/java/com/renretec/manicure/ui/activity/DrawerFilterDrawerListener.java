package com.renretec.manicure.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Closing the side bar ends the filter: the chosen tags (if any) are submitted.
 */
class DrawerFilterDrawerListener implements DrawerLayout.DrawerListener {

    final DrawerFilterActivity activity;

    DrawerFilterDrawerListener(DrawerFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.submitTags();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
