/*
 * Click handler that flips the shop filter view's subscribe shop check box, which fires that box's
 * own change listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopFilterThirdClickListener implements View.OnClickListener {
	final CustomShopFilterView view;

	ShopFilterThirdClickListener(CustomShopFilterView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.subscribeShopCheckBox.setChecked(!view.subscribeShopCheckBox
				.isChecked());
	}
}
