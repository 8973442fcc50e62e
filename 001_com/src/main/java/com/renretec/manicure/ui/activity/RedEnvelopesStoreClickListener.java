/*
 * Item click listener for the store list on the red envelopes detail screen: it maps the clicked
 * row to a StoreInfo, then opens ShopMainActivity for store type 0 or VirtualShopMainActivity for
 * type 1, while any other type leads nowhere.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

class RedEnvelopesStoreClickListener implements AdapterView.OnItemClickListener {
    final MyRedEnvelopesDetailActivity activity;

    RedEnvelopesStoreClickListener(MyRedEnvelopesDetailActivity myRedEnvelopesDetailActivity) {
        this.activity = myRedEnvelopesDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two header rows before the store items
        if (this.activity.listView.getAdapter() != null && this.activity.listView.getAdapter().getCount() >= position && this.activity.adapter.getCount() != 0 && position - 2 >= 0) {
            // Click position 2 maps to item 0 because of the two header rows; positions 0 and 1
            // fail the guard above.
            StoreInfo store = this.activity.adapter.getItems().get(position - 2);
            Bundle bundle;
            if (store.storeType == 0) {
                bundle = new Bundle();
                // The whole StoreInfo is passed here, while the type 1 branch passes only the id
                // as a string.
                bundle.putSerializable("store_info", store);
                NavUtils.startActivityWithBundle(this.activity, ShopMainActivity.class, bundle);
            } else if (store.storeType == 1) {
                bundle = new Bundle();
                bundle.putString("store_id", String.valueOf(store.id));
                NavUtils.startActivityWithBundle(this.activity, VirtualShopMainActivity.class, bundle);
            }
        }
    }
}
