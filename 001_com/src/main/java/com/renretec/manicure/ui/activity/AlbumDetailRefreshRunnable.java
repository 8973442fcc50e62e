package com.renretec.manicure.ui.activity;

class AlbumDetailRefreshRunnable implements Runnable {
  AlbumDetailRefreshRunnable(AlbumDetailListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Marks the list as showing and ends the adapter's refreshing state.
    activity.isListShowing = true;
    activity.contentAdapter.setRefreshing(false);
  }

  final AlbumDetailListActivity activity;
}
