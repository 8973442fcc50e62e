package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.wheelview.OnWheelChangedListener;
import com.renretec.manicure.ui.wheelview.WheelView;

/**
 * The hour wheel of the appointment time picker keeps the chosen hour's position.
 */
class SecondWheelListener implements OnWheelChangedListener {

	final ShopAppoitmentActivity activity;

	SecondWheelListener(ShopAppoitmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.hourPosition = newValue;
	}
}
