package com.renretec.manicure.ui.activity;

import android.os.Handler;

/**
 * Handler that only stores the picture activity and overrides nothing.
 */
class TakePictureCameraExitHandler extends Handler
{
  final TakePictureActivity activity;

  TakePictureCameraExitHandler(TakePictureActivity activity)
  {
    this.activity = activity;
  }
}
