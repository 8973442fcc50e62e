/*
 * Panel listener for the second pay result screen that ignores the panel's start and finishes the
 * activity on its stop.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PayResultCloseListener2 implements PanelToggleListener {
	
	final OrderPayResultActivity2 activity;
	
	PayResultCloseListener2(OrderPayResultActivity2 activity) {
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
