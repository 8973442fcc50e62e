package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Cancels the picture screen, playing the exit animation unless it is already running.
 */
class TakePictureCancelListener
  implements View.OnClickListener
{
  final TakePictureActivity activity;

  TakePictureCancelListener(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // 0 is RESULT_CANCELED. It is set even when an exit animation is already running.
    this.activity.setResult(0);
    if (!this.activity.exitAnimating)
      this.activity.playExitAnimation();
  }
}
