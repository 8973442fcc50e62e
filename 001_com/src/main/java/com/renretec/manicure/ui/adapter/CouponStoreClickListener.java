/*
 * Opens the shop page for the store behind a coupon feed entry when its avatar is tapped.
 * FeedListAdapter creates one per bound coupon row, and the store id is read from the feed only at
 * click time.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.FeedEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.util.NavUtils;

class CouponStoreClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    final FeedEntity.Feed feed;

    CouponStoreClickListener(FeedListAdapter adapter, FeedEntity.Feed feed){
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // Both a store id that Long.parseLong rejects and a context that is not an Activity throw
        // inside this block, so either failure just prints a stack trace and the tap does nothing.
        try {
            StoreInfo store = new StoreInfo();
            // An empty id is not parsed, so the StoreInfo is sent with whatever id it was created
            // with.
            if (!TextUtils.isEmpty(feed.couponsSourceInfo.storeId)) {
                store.id = Long.parseLong(feed.couponsSourceInfo.storeId);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_info", store);
            NavUtils.startActivityWithBundle((Activity) adapter.context, ShopMainActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
