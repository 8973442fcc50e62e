package com.renretec.manicure.ui.activity;

/**
 * Runnable for posting, so the share screen can finish later instead of at once.
 */
class ThirdShareFinishTask
  implements Runnable
{
  final ThirdShareActivity activity;

  ThirdShareFinishTask(ThirdShareActivity paramThirdShareActivity)
  {
    this.activity = paramThirdShareActivity;
  }

  @Override
  public void run()
  {
    this.activity.finish();
  }
}
