/*
 * Runnable whose run method does nothing; it only keeps a reference to the publish activity.
 */
package com.renretec.manicure.ui.activity;

class PublishNoopRunnable implements Runnable {
    final PublishActivity activity;

    PublishNoopRunnable(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
