/*
 * Opens the common-address picker for a result when clicked, passing the address ID currently held
 * by the commit screen's home-info view under the bundle_key_address_id key.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.view.View;

class AddressSelectClickListener implements View.OnClickListener {
	
	final OrderCommitActivity activity;
	
	AddressSelectClickListener(OrderCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("bundle_key_address_id", activity.homeInfoView.getAddressID());
        intent.setClass(activity, CommonAddressSelectActivity.class);
        // Request code 1 tags the result this launch returns to OrderCommitActivity.
        activity.startActivityForResult(intent, 1);
	}
	
}
