/*
 * Checked-change handler that calls the shop filter view's onCouponsCheckedChanged on every
 * change. The new checked state is not passed on.
 */
package com.renretec.manicure.ui.view;

import android.widget.CompoundButton;

class ShopFilterFourthCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CustomShopFilterView view;

	ShopFilterFourthCheckListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
		view.onCouponsCheckedChanged();
	}
}
