package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reload tap on the progress view: requests the current page of appointments again.
 */
class MyAppointRefreshListener implements ActionCallback {

	final MyAppointFragment fragment;

	MyAppointRefreshListener(MyAppointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		fragment.loadAppointments();
	}
}
