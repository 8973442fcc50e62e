package com.renretec.manicure.ui.activity;

import android.view.animation.Animation;

/**
 * Starts the stored animation on the activity's album button when run. The animation is fixed at
 * construction, while the button is read at run time.
 */
class TakePictureAlbumEntryTask
  implements Runnable
{
  final TakePictureActivity activity;
  final Animation animation;

  TakePictureAlbumEntryTask(TakePictureActivity activity, Animation animation)
  {
    this.activity = activity;
    this.animation = animation;
  }

  @Override
  public void run()
  {
    this.activity.albumButton.startAnimation(this.animation);
  }
}
