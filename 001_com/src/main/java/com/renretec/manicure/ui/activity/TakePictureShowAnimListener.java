package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows cameraButton as its animation starts, and may allow exit when it ends.
 */
class TakePictureShowAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureShowAnimListener(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // Exit is enabled here only while the order button is not shown.
    if (!this.activity.showOrderVisible)
      this.activity.exitAnimationEnabled = true;
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.cameraButton.setVisibility(View.VISIBLE);
  }
}
