/*
 * Click handler that opens the person center for the user attached to the course detail's
 * slideDetail.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class UserInfoClickListener implements View.OnClickListener {
	
	final NailCourseDetailActivity activity;
	
	UserInfoClickListener(NailCourseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		NavUtils.openPersonCenter2(activity, activity.slideDetail.userInfo);
    }
}
