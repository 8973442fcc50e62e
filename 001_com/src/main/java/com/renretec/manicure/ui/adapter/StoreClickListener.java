/*
 * Opens the store behind a goods feed item when its avatar is tapped, choosing the screen by store
 * type. FeedListAdapter creates one per bound goods row with a logo. Type 0 opens ShopMainActivity
 * with the whole StoreInfo, and type 1 opens VirtualShopMainActivity with only the id as a string.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.FeedEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.util.NavUtils;

class StoreClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    final FeedEntity.GoodsSourceInfo storeInfo;

    StoreClickListener(FeedListAdapter adapter, FeedEntity.GoodsSourceInfo info){
        this.adapter = adapter;
        this.storeInfo = info;
    }

    @Override
    public void onClick(View v) {
        // A store id that cannot be parsed as a long, or a context that is not an Activity, throws
        // here; the error is printed and no screen opens.
        try {
            StoreInfo store = new StoreInfo();
            if (!TextUtils.isEmpty(storeInfo.storeId)) {
                store.id = Long.parseLong(storeInfo.storeId);
            }
            // Store types other than 0 and 1 fall through both branches, so the tap opens nothing.
            if (storeInfo.storeType == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("store_info", store);
                NavUtils.startActivityWithBundle((Activity) adapter.context, ShopMainActivity.class, bundle);
            } else if (storeInfo.storeType == 1) {
                Bundle bundle = new Bundle();
                // The virtual shop gets the id as a string under store_id, while the regular shop
                // above gets the serialized StoreInfo under store_info.
                bundle.putString("store_id", String.valueOf(store.id));
                NavUtils.startActivityWithBundle((Activity) adapter.context, VirtualShopMainActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
