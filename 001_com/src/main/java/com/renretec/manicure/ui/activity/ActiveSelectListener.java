package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ImageInputListener;

class ActiveSelectListener implements ImageInputListener {
	
	final ActiveActivity activity;
	
	ActiveSelectListener(ActiveActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Cancel does nothing.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onSubmit(String textCode) {
		// Asks for the code again, now with the typed image code.
		activity.dispatchCodeRequest(activity.imageCodeDialog.getCodeType(), textCode);
	}

}
