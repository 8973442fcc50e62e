/*
 * Panel listener for the pay result screen that ignores the panel's start and finishes the
 * activity on its stop.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PayResultCloseListener implements PanelToggleListener {
	
	final OrderPayResultActivity activity;
	
	PayResultCloseListener(OrderPayResultActivity activity) {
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
