/*
 * Result callback for a like request on the course detail screen. An error shows the
 * operation-failed toast. A success broadcasts event 14 through EventHub, records the
 * add_like_success stats event and reloads the likes through requestLikes.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

class CourseAddLikeSuccessListener implements ResultListener {
	
	final NailCourseDetailActivity activity;
	
	CourseAddLikeSuccessListener(NailCourseDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int requestType, int statusCode, String message) {
		NavUtils.showResourceToast(activity, R.string.operation_fail);
	}

	@Override
	public void onSuccess(int requestType, int statusCode, String reasonPhrase,
            String message, Object result) {
		// Event 14 is broadcast before the likes are fetched again.
		EventHub.getInstance().dispatchEvent(14);
		EventStats.recordEvent(activity, "add_like_success");
		activity.requestLikes();
	}

}
