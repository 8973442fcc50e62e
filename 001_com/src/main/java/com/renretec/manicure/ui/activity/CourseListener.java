/*
 * Panel toggle handler on CourseActivity: onStart opens StudyNailCourseActivity through
 * NavUtils.startActivityGuarded, while onStop is empty and leaves the activity open.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class CourseListener implements PanelToggleListener
{
    final CourseActivity activity;

    CourseListener(CourseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        NavUtils.startActivityGuarded(activity, StudyNailCourseActivity.class);
    }

    @Override
    public void onStop()
    {
    }
}
