package com.renretec.manicure.ui.activity;

import android.view.Gravity;

/**
 * Pulls the side bar out once the screen is laid out.
 */
class DrawerFilterInitTask implements Runnable {

    final DrawerFilterActivity activity;

    DrawerFilterInitTask(DrawerFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
