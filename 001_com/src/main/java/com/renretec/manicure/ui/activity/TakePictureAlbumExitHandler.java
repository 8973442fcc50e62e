package com.renretec.manicure.ui.activity;

import android.os.Handler;

/**
 * Handler that holds the picture activity and adds no handling of its own.
 */
class TakePictureAlbumExitHandler extends Handler
{
  final TakePictureActivity activity;

  TakePictureAlbumExitHandler(TakePictureActivity activity)
  {
    this.activity = activity;
  }
}
