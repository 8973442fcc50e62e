/*
 * Panel listener for the open-shop screen. The panel's start retries through onRetry, and its stop
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopOpenDialogListener implements PanelToggleListener {
	
	final OpenSmallShopActivity activity;
	
	ShopOpenDialogListener(OpenSmallShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.onRetry();
	}

	@Override
	public void onStop() {
		activity.finish();
	}

}
