package com.renretec.manicure.ui.activity;

class AlbumDetailRefreshTask implements Runnable {
    final AlbumDetailListActivity activity;

    AlbumDetailRefreshTask(AlbumDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the showing flag, then turns on the adapter's loading indicator.
        activity.isListShowing = false;
        activity.contentAdapter.setLoadingVisible(true);
    }
}
