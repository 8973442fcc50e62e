/*
 * Handles the pay result screen's two actions. Each one first notifies ListenerRegistry listeners
 * with 1 and then navigates.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.view.StateListener;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.NavUtils;

class PayResultActionListener implements StateListener {
	
	final OrderPayResultActivity activity;
	
	PayResultActionListener(OrderPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstState() {
		// The first state opens the coupon list through the guarded start helper.
		ListenerRegistry.getInstance().notifyListeners(1);
		NavUtils.startActivityGuarded(activity, MyCounponListActivity.class);
	}

	@Override
	public void onSecondState() {
		ListenerRegistry.getInstance().notifyListeners(1);
		// The second state opens ShopMainActivity with the result screen's storeInfo serialized
		// under store_info.
		Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", activity.storeInfo);
        NavUtils.startActivityWithBundle(activity, ShopMainActivity.class, bundle);
	}

}
