package com.renretec.manicure.ui.activity;

import android.view.animation.Animation;

/**
 * Runnable for posting, so albumButton's animation can start later instead of at once.
 */
class TakePictureAlbumEntryTask
  implements Runnable
{
  final TakePictureActivity activity;
  final Animation animation;

  TakePictureAlbumEntryTask(TakePictureActivity paramTakePictureActivity, Animation paramAnimation)
  {
    this.activity = paramTakePictureActivity;
    this.animation = paramAnimation;
  }

  @Override
  public void run()
  {
    this.activity.albumButton.startAnimation(this.animation);
  }
}
