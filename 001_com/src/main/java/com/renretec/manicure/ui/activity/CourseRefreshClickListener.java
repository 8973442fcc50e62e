/*
 * Click handler that calls toggleFollow on the course detail activity, whatever view it is
 * attached to.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class CourseRefreshClickListener implements View.OnClickListener {
	
	final NailCourseDetailActivity activity;
	
	CourseRefreshClickListener(NailCourseDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.toggleFollow();
    }

}
