/*
 * Shows the camera button as its animation starts. When the animation ends, it enables the exit
 * animation only while showOrderVisible is false, and otherwise leaves the flag unchanged.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class TakePictureShowAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureShowAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    if (!this.activity.showOrderVisible)
      this.activity.exitAnimationEnabled = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.activity.cameraButton.setVisibility(View.VISIBLE);
  }
}
