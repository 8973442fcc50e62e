/*
 * Finishes the nail course screen when the attached view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class StudyNailCourseCloseListener implements View.OnClickListener
{
  final StudyNailCourseActivity activity;

  StudyNailCourseCloseListener(StudyNailCourseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
