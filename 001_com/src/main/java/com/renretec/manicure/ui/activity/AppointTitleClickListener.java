package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Title bar of the appointment detail: the left item closes it, the right item (shown for a paid
 * appointment) asks to cancel it.
 */
class AppointTitleClickListener implements PanelToggleListener {

	final MyAppointDetailActivity activity;

	AppointTitleClickListener(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showCancelDialog();
	}

	@Override
	public void onStop() {
		activity.finish();
	}
}
