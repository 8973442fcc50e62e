/*
 * Click handler that flips the shop filter view's subscribe door check box, which fires that box's
 * own change listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterSecondClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterSecondClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.subscribeDoorCheckBox.setChecked(!view.subscribeDoorCheckBox
				.isChecked());
	}
}
