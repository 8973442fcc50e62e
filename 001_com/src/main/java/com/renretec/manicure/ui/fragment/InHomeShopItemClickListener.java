/*
 * Opens the detail screen for a tapped shop and records a click event. Adapter items sit one
 * behind the list positions, so position 1 maps to item 0. Store type 0 opens the regular shop
 * screen with the whole store object, and type 1 opens the virtual shop screen with only the id as
 * a string. Any other type opens nothing.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatsParams;

class InHomeShopItemClickListener implements AdapterView.OnItemClickListener {

    final InHomeShopListFragment fragment;

    InHomeShopItemClickListener(InHomeShopListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Taps are dropped when the list has no adapter, when the position exceeds the list
        // adapter's count, or when the shop adapter is empty.
        if (fragment.listView.getAdapter() == null || fragment.listView.getAdapter().getCount() < pos
                || fragment.adapter.getCount() == 0)
            return;

        StoreInfo tempInfo = fragment.adapter.getItems().get(pos - 1);
        if (tempInfo.storeType == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_info", tempInfo);
            NavUtils.startActivityWithBundle(fragment.activity, ShopMainActivity.class, bundle);
        } else if (tempInfo.storeType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("store_id", String.valueOf(tempInfo.id));
            NavUtils.startActivityWithBundle(fragment.activity, VirtualShopMainActivity.class, bundle);
        }
        // The event is logged for every tap that passed the check, whatever the store type.
        EventStats.recordEventWithParams(fragment.activity, "v2_inhome_shop_item_click",
                StatsParams.buildStatsParams(fragment.activity));
    }
}
