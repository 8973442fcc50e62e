/*
 * Calls ImageFilterActivity.ensureEntityMoved on whatever thread or handler runs this runnable.
 */
package com.renretec.manicure.ui.activity;

class ImageFilterRunnable implements Runnable {
    final ImageFilterActivity activity;

    ImageFilterRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ensureEntityMoved();
    }
}
