/*
 * Runnable that finishes the share activity when run, so the close can be posted for later.
 */
package com.renretec.manicure.ui.activity;

class WeixinShareFinishTask implements Runnable {

    final WeixinShareActivity activity;

    WeixinShareFinishTask(WeixinShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
