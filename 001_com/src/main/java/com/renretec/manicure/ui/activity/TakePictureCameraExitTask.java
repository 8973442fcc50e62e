package com.renretec.manicure.ui.activity;

import android.view.animation.Animation;

/**
 * Starts the stored animation on the camera button each time it runs. The animation is chosen at
 * construction, and the button is looked up at run time.
 */
class TakePictureCameraExitTask
  implements Runnable
{
  final TakePictureActivity activity;
  final Animation animation;

  TakePictureCameraExitTask(TakePictureActivity activity, Animation animation)
  {
    this.activity = activity;
    this.animation = animation;
  }

  @Override
  public void run()
  {
    this.activity.cameraButton.startAnimation(this.animation);
  }
}
