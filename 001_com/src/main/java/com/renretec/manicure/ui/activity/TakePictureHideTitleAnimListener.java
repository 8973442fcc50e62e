/*
 * When the animation it listens to ends, makes the order button INVISIBLE, so it keeps its layout
 * space. Start and repeat events are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class TakePictureHideTitleAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureHideTitleAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.orderButton.setVisibility(View.INVISIBLE);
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
