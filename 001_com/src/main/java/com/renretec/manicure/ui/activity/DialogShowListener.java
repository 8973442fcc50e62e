/*
 * Show listener that switches the held ConfirmDialog to its alternate buttons once it has been
 * shown.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.ui.dialog.ConfirmDialog;

class DialogShowListener implements DialogInterface.OnShowListener {
	
	final OrderPlaceActivity activity;
	final ConfirmDialog dialog;
	
	DialogShowListener(OrderPlaceActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// This acts on the stored ConfirmDialog field, not on the DialogInterface argument.
		this.dialog.showAltButtons();
	}
}
