/*
 * Click handler that flips the shop filter view's all check box, which triggers that box's change
 * listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterFirstClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterFirstClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.allCheckBox.setChecked(!view.allCheckBox.isChecked());
	}
}
