package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.wheelview.OnWheelChangedListener;
import com.renretec.manicure.ui.wheelview.WheelView;

/**
 * The minute wheel of the appointment time picker keeps the chosen minute's position.
 */
class ThirdWheelListener implements OnWheelChangedListener {

	final ShopAppoitmentActivity activity;

	ThirdWheelListener(ShopAppoitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.miniPosition = newValue;
	}
}
