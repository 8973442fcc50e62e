/*
 * When the image-code dialog appears, loads its image for the phone number captured at
 * construction, so the fetch waits until the dialog is on screen.
 */
package com.renretec.manicure.ui.fragment;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
	
	final RegisterByPhoneFragment owner;
	final String pendingNumber;
	
	DialogShowListener(RegisterByPhoneFragment fragment, String msisdn) {
		owner = fragment;
		pendingNumber = msisdn;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		owner.imageCodeDialog.loadImage(pendingNumber);
	}
	
}
