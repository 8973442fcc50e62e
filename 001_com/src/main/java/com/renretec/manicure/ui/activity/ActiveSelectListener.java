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
		// Sends the image code from the dialog together with the typed text code.
		String vCode = activity.imageCodeDialog.getImageCode();
		activity.activateByVcode(vCode, textCode);
	}

}
