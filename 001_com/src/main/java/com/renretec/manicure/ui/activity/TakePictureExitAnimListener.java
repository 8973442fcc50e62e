package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishing waits for the exit animation to end. albumButton is hidden before finish.
 */
class TakePictureExitAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureExitAnimListener(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.albumButton.setVisibility(View.INVISIBLE);
    this.activity.finish();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
