/*
 * Attached as an animation's listener: when that animation starts, albumButton is set visible.
 * Nothing is undone on end or repeat, so the button stays visible afterwards.
 */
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

  TakePictureEntryStartAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.activity.albumButton.setVisibility(View.VISIBLE);
  }
}
