package com.renretec.manicure.ui.activity;

class AlbumDetailRefreshTask2 implements Runnable
{
  final AlbumDetailListActivity activity;

  AlbumDetailRefreshTask2(AlbumDetailListActivity paramAlbumDetailListActivity)
  {
    this.activity = paramAlbumDetailListActivity;
  }

  @Override
  public void run()
  {
    // Reset to the first page before reloading.
    this.activity.lastAction = 0;
    this.activity.loadAlbumContent();
  }
}
