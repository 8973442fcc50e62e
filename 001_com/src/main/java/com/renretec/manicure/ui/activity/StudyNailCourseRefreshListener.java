/*
 * Retry action that reloads the nail course list by calling the activity's own pull-start handler.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class StudyNailCourseRefreshListener
  implements ActionCallback
{
  final StudyNailCourseActivity activity;

  StudyNailCourseRefreshListener(StudyNailCourseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.onPullStart();
  }
}
