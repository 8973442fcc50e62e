/*
 * Runnable that writes one countdown value onto the task activity's code button.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class CourseCountUpdater implements Runnable {
	
	final CountdownTask owner;
	final int count;
	
	CourseCountUpdater(CountdownTask owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		// The count is followed directly by the seconds string. For example, 5 shows 5 with that
		// text appended.
		owner.activity.codeButton.setText((count + owner.activity.getString(R.string.seconds)));
	}
	
}
