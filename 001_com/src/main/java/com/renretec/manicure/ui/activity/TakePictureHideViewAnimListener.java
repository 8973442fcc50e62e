/*
 * When the animation it listens to ends, makes the camera button INVISIBLE, so the button keeps
 * its layout space. Start and repeat events are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class TakePictureHideViewAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureHideViewAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.cameraButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
