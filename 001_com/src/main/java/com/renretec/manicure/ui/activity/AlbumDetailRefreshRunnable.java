package com.renretec.manicure.ui.activity;

class AlbumDetailRefreshRunnable implements Runnable {
  AlbumDetailRefreshRunnable(AlbumDetailListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Marks the list as showing and ends the adapter's selection mode.
    activity.isListShowing = true;
    activity.contentAdapter.setSelecting(false);
  }

  final AlbumDetailListActivity activity;
}
