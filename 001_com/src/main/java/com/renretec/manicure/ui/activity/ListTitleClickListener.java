package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Title bar of the appointment list: the back button closes the list.
 */
class ListTitleClickListener implements PanelToggleListener {

	final MyAppointListActivity activity;

	ListTitleClickListener(MyAppointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		activity.finish();
	}
}
