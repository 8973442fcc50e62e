/*
 * Checked-change handler that calls the shop filter view's onStarShopCheckedChanged on every
 * change. The new checked state is not passed on.
 */
package com.renretec.manicure.ui.view;

import android.widget.CompoundButton;

class ShopFilterSixthCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CustomShopFilterView view;

	ShopFilterSixthCheckListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
		view.onStarShopCheckedChanged();
	}
}
