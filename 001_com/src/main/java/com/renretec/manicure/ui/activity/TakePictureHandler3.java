package com.renretec.manicure.ui.activity;

import android.os.Handler;

/**
 * Built with the no-argument Handler constructor, so it uses the creating thread's looper.
 */
class TakePictureHandler3 extends Handler
{
  final TakePictureActivity activity;

  TakePictureHandler3(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }
}
