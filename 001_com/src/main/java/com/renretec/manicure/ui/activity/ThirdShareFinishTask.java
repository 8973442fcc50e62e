package com.renretec.manicure.ui.activity;

/**
 * Runnable whose only work is finishing the share activity when it runs.
 */
class ThirdShareFinishTask
  implements Runnable
{
  final ThirdShareActivity activity;

  ThirdShareFinishTask(ThirdShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.finish();
  }
}
