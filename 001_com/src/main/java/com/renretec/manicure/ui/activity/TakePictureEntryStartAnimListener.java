package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows albumButton as its entry animation starts; end and repeat need nothing.
 */
class TakePictureEntryStartAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureEntryStartAnimListener(TakePictureActivity paramTakePictureActivity)
  {
    this.activity = paramTakePictureActivity;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.albumButton.setVisibility(View.VISIBLE);
  }
}
