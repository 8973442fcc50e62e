/*
 * Click handler that flips the shop filter view's red check box, which triggers that box's change
 * listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterSixthClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterSixthClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.redCheckBox.setChecked(!view.redCheckBox.isChecked());
	}
}
