package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the appointment time picker and keeps the time chosen before.
 */
class WheelCancelClickListener implements View.OnClickListener {

	final ShopAppoitmentActivity activity;
	final AlertDialog dialog;

	WheelCancelClickListener(ShopAppoitmentActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
