/*
 * Shows the order button as its animation starts and sets exitAnimationEnabled when it ends. It
 * does not make the showOrderVisible check that the camera listener makes.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class TakePictureTitleAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureTitleAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.exitAnimationEnabled = true;
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.activity.orderButton.setVisibility(View.VISIBLE);
  }
}
