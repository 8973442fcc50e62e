/*
 * Runnable that reloads the album detail content; it changes activity state in place and can be
 * posted or run directly.
 */
package com.renretec.manicure.ui.activity;

class AlbumDetailReloadTask implements Runnable
{
  final AlbumDetailListActivity activity;

  AlbumDetailReloadTask(AlbumDetailListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Reset to the first page before reloading.
    this.activity.lastAction = 0;
    this.activity.loadAlbumContent();
  }
}
