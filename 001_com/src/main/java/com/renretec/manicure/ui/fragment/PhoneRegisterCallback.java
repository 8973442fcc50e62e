/*
 * Passes the text typed in the image-code dialog, together with the dialog's code type, to the
 * fragment's verify-code request; cancelling does nothing.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class PhoneRegisterCallback implements ImageInputListener {
	
	final RegisterByPhoneFragment owner;
	
	PhoneRegisterCallback(RegisterByPhoneFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSubmit(String text) {
		owner.requestVerifyCode(owner.imageCodeDialog.getCodeType(), text);
	}

	@Override
	public void onCancel() {
		
	}

}
