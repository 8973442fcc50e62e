/*
 * Runnable that calls onViewsReady on the BaseActivity it was built with, so that call can be
 * posted or delayed.
 */
package com.renretec.manicure.ui;

class DelayedRefreshRunnable implements Runnable {

    final com.renretec.manicure.ui.BaseActivity activity;

    DelayedRefreshRunnable(com.renretec.manicure.ui.BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onViewsReady();
    }
}
