/*
 * Cancel button handler. It marks the result as cancelled and starts the exit animation unless one
 * is already running, so repeated taps do not restart it.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.view.View;

class TakePictureCancelListener
  implements View.OnClickListener
{
  final TakePictureActivity activity;

  TakePictureCancelListener(TakePictureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Set even when an exit animation is already running.
    this.activity.setResult(Activity.RESULT_CANCELED);
    if (!this.activity.exitAnimating)
      this.activity.playExitAnimation();
  }
}
