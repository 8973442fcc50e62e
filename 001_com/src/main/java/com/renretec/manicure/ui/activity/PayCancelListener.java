/*
 * Panel listener for the pay screen that ignores the panel's start and finishes the activity on
 * its stop.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PayCancelListener implements PanelToggleListener {
	
	final OrderPayActivity activity;
	
	PayCancelListener(OrderPayActivity activity) {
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
