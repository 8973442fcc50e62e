/*
 * Click handler that flips the shop filter view's star shop check box, which fires that box's own
 * change listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterFourthClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterFourthClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.starShopCheckBox.setChecked(!view.starShopCheckBox.isChecked());
	}
}
