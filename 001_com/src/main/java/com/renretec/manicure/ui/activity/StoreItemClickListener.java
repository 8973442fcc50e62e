package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

/** A tapped store of a store list (the coupon's stores, the older store tab) opens its shop. */
class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;

    StoreItemClickListener(Activity one) {
        activity = one;
    }

    @Override
    public void onItemClick(AdapterView<?> a1, View v, int pos, long a4) {
        // The list's header and footer rows hold no store.
        if (!(a1.getItemAtPosition(pos) instanceof StoreInfo)) {
            return;
        }
        StoreInfo storeInfo = (StoreInfo) a1.getItemAtPosition(pos);
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", storeInfo);
        NavUtils.startActivityWithBundle(activity, ShopMainActivity.class, bundle);
    }

}
