/*
 * Click handler that flips the shop filter view's coupons check box, which fires that box's own
 * change listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterFifthClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterFifthClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.couponsCheckBox.setChecked(!view.couponsCheckBox.isChecked());
	}
}
