/*
 * Grid tap handler on CourseActivity that opens the tapped course, passing finestAdapter's full
 * item list along with the position.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CourseGridItemClickListener implements AdapterView.OnItemClickListener
{
    final CourseActivity activity;

    CourseGridItemClickListener(CourseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.openCourse(activity.finestAdapter.getItems(), position);
    }
}
