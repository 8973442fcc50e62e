/*
 * Tapping the view this is attached to dismisses the order list's share dialog, held in the
 * activity's dialog field.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class OrderListShareDismissListener implements View.OnClickListener {
	
	final OrderListActivity activity;
	
	OrderListShareDismissListener(OrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the share dialog without sharing.
		activity.dialog.dismiss();
	}

}
