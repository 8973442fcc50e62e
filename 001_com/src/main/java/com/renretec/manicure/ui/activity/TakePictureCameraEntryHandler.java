package com.renretec.manicure.ui.activity;

import android.os.Handler;

/**
 * Handler keeping a reference to the picture activity, with no overridden methods.
 */
class TakePictureCameraEntryHandler extends Handler
{
  final TakePictureActivity activity;

  TakePictureCameraEntryHandler(TakePictureActivity activity)
  {
    this.activity = activity;
  }
}
