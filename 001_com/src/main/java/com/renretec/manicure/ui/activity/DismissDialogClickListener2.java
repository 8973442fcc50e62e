package com.renretec.manicure.ui.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
	
	final OrderListActivity activity;
	
	DismissDialogClickListener2(OrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the share dialog without sharing.
		activity.dialog.dismiss();
	}

}
