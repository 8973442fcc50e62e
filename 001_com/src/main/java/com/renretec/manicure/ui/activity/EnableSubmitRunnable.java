package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.AppUtils;

class EnableSubmitRunnable implements Runnable {
	
	final OrderPlaceActivity activity;
	
	EnableSubmitRunnable(OrderPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This clears any other pending posts of this runnable, then makes submit clickable again; the
		// background is left as it is.
		AppUtils.getMainHandler().removeCallbacks(this);
    	activity.submitButton.setClickable(true);
	}

}
