/*
 * Opens the right shop screen for a tapped row of the shop list and records a click event.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatsParams;

class ShopListItemClickListener implements OnItemClickListener {
    final ShopActivity activity;

    ShopListItemClickListener(ShopActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps with no adapter, or at a position past the adapter's count, are ignored.
        if (activity.listView.getAdapter() == null || activity.listView.getAdapter().getCount() < position)
            return;

        // An empty shop adapter also means no navigation.
        if (activity.shopAdapter.getCount() == 0) {
            return;
        }

        // Position 1 maps to item 0.
        StoreInfo storeInfo = activity.shopAdapter.getItems().get(position - 1);

        // storeType 0 opens the shop main screen with the whole StoreInfo; storeType 1 opens the
        // virtual shop screen with only the id as a string, e.g. "42".
        if (storeInfo.storeType == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_info", storeInfo);
            NavUtils.startActivityWithBundle(activity, ShopMainActivity.class, bundle);
        } else if (storeInfo.storeType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("store_id", storeInfo.id + "");
            NavUtils.startActivityWithBundle(activity, VirtualShopMainActivity.class, bundle);
        }

        // The click event is recorded for every row that gets this far, even when the store type
        // is neither 0 nor 1 and no screen opens.
        EventStats.recordEventWithParams(activity, "v2_shop_list_item_click",
                StatsParams.buildStatsParams(activity));
    }
}
