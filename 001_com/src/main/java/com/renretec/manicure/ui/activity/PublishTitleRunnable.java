/*
 * Runnable that shows the album's collectTitle in the publish screen's hint text view.
 */
package com.renretec.manicure.ui.activity;

class PublishTitleRunnable implements Runnable {
    final PublishActivity activity;

    PublishTitleRunnable(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hintText.setText(activity.album.collectTitle);
    }
}
