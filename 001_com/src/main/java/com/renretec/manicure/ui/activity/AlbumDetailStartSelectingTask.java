package com.renretec.manicure.ui.activity;

class AlbumDetailStartSelectingTask implements Runnable {
    final AlbumDetailListActivity activity;

    AlbumDetailStartSelectingTask(AlbumDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the showing flag, then shows the adapter's selection boxes.
        activity.isListShowing = false;
        activity.contentAdapter.setSelecting(true);
    }
}
