package com.renretec.manicure.ui.activity;

import android.view.animation.Animation;

/**
 * Starts the stored animation on the activity's order button when run. The animation is fixed at
 * construction, and the button is read at run time.
 */
class TakePictureOrderEntryTask
  implements Runnable
{
  final TakePictureActivity activity;
  final Animation animation;

  TakePictureOrderEntryTask(TakePictureActivity activity, Animation animation)
  {
    this.activity = activity;
    this.animation = animation;
  }

  @Override
  public void run()
  {
    this.activity.orderButton.startAnimation(this.animation);
  }
}
