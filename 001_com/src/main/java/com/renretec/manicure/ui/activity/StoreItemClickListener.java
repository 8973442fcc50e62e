package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreSupportStoresListOfCouponActivity activity;

    StoreItemClickListener(MoreSupportStoresListOfCouponActivity one) {
        activity = one;
    }

    @Override
    public void onItemClick(AdapterView<?> a1, View v, int pos, long a4) {
        if (pos - 1 < 0 || pos - 1 >= activity.storeAdapter.getItems().size()) {
            return;
        }
        StoreInfo storeInfo = (StoreInfo) activity.storeAdapter.getItems().get(pos - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", storeInfo);
        NavUtils.startActivityWithBundle(activity, ShopMainActivity.class, bundle);
    }

}
