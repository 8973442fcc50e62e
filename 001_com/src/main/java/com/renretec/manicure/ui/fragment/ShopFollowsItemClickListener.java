/*
 * Opens the shop behind a tapped row of the followed-shops list, choosing the screen by the shop's
 * store type.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.FollowShopEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.util.NavUtils;

class ShopFollowsItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShopFollowsFragment owner;
	
	ShopFollowsItemClickListener(ShopFollowsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to item 0; position 0 and out-of-range positions are ignored.
		if (position - 1 < 0 || position - 1 >= owner.adapter.getItems().size()) {
			return;
		}
		StoreInfo shopInfo = owner.adapter.getItems().get(position - 1).storeInfo;
		// Type 0 opens the shop main screen with the whole store info as a serializable
		// "store_info" extra.
		if (shopInfo.storeType == 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("store_info", shopInfo);
			NavUtils.startActivityWithBundle(owner.getActivity(), ShopMainActivity.class, bundle);
		} else if (shopInfo.storeType == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("store_id", String.valueOf(shopInfo.id));
			NavUtils.startActivityWithBundle(owner.getActivity(), VirtualShopMainActivity.class, bundle);
		}
	}
	
}
