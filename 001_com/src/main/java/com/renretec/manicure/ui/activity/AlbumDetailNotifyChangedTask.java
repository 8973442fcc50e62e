/*
 * Runnable that tells the album detail screen's content adapter its data changed, so the list
 * redraws whenever the task is run.
 */
package com.renretec.manicure.ui.activity;

class AlbumDetailNotifyChangedTask implements Runnable {

    final AlbumDetailListActivity activity;

    AlbumDetailNotifyChangedTask(AlbumDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentAdapter.notifyDataSetChanged();
    }
}
