package com.renretec.manicure.ui.activity;

import android.os.Handler;

/**
 * Plain Handler that keeps the picture activity and overrides no message handling.
 */
class TakePictureAlbumEntryHandler extends Handler
{
  final TakePictureActivity activity;

  TakePictureAlbumEntryHandler(TakePictureActivity activity)
  {
    this.activity = activity;
  }
}
