/*
 * Panel listener for the order place screen that ignores the panel's start and finishes the
 * activity on its stop.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class OrderPlaceCloseListener implements PanelToggleListener {
	
	final OrderPlaceActivity activity;
	
	OrderPlaceCloseListener(OrderPlaceActivity activity) {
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
