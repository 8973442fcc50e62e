package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.wheelview.OnWheelChangedListener;
import com.renretec.manicure.ui.wheelview.WheelView;

/**
 * The day wheel of the appointment time picker keeps the chosen day's position.
 */
class FirstWheelListener implements OnWheelChangedListener {

	final ShopAppoitmentActivity activity;

	FirstWheelListener(ShopAppoitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.dayPosition = newValue;
	}
}
