/*
 * Opens a tapped shop from the search result list, reading adapter item pos minus 1 for list
 * position pos. Store type 0 passes the whole store object to the shop screen, and type 1 passes
 * the id as a string to the virtual shop screen. Other types open nothing. Unlike the shop list
 * listener, no click event is recorded.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.util.NavUtils;

class InHomeShopSearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final InHomeShopListSearchResultFragment fragment;

    InHomeShopSearchResultItemClickListener(InHomeShopListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // The tap stops here if the list has no adapter, if the position is past its count, or if
        // the result adapter is empty.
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

    }
}
