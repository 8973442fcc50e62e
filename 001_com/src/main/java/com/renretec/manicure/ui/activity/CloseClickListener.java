/*
 * Click handler that finishes the held OtherPersonCenterActivity, whichever view was clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final OtherPersonCenterActivity activity;
	
	CloseClickListener(OtherPersonCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
