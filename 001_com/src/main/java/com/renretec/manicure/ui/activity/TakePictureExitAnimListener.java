/*
 * When the exit animation ends, hides the album button and finishes the activity. Start and repeat
 * events are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class TakePictureExitAnimListener
  implements Animation.AnimationListener
{
  final TakePictureActivity activity;

  TakePictureExitAnimListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.activity.albumButton.setVisibility(View.INVISIBLE);
    // Finishing here, rather than on click, lets the exit animation play out before the screen
    // closes.
    this.activity.finish();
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
