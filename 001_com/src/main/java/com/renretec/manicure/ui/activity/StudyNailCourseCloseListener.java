package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Closes the course screen on click.
 */
class StudyNailCourseCloseListener implements View.OnClickListener
{
  final StudyNailCourseActivity activity;

  StudyNailCourseCloseListener(StudyNailCourseActivity paramStudyNailCourseActivity)
  {
    this.activity = paramStudyNailCourseActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
