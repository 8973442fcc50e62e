package com.renretec.manicure.ui.activity;

class AlbumDetailRefreshTask3 implements Runnable {

    final AlbumDetailListActivity activity;

    AlbumDetailRefreshTask3(AlbumDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Refreshes the album list from the adapter's current data. Must run on the main thread,
        // as adapter updates require.
        activity.contentAdapter.notifyDataSetChanged();
    }
}
