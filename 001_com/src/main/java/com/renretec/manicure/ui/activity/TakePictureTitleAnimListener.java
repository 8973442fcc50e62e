package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows orderButton as its animation starts and allows exit once it ends.
 */
class TakePictureTitleAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureTitleAnimListener(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // The exit animation may run only after this animation has ended.
    this.activity.exitAnimationEnabled = true;
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.orderButton.setVisibility(View.VISIBLE);
  }
}
