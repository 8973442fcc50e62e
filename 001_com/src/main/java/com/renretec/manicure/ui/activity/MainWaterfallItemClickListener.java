/*
 * Opens work detail for a tapped item in the shop's waterfall grid.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.util.NavUtils;

class MainWaterfallItemClickListener implements WaterfallItemClickListener {
    final ShopMainActivity activity;

    MainWaterfallItemClickListener(ShopMainActivity s) {
        this.activity = s;
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
        // Two leading cells come before the goods, so position 2 maps to item 0; positions 0 and 1
        // and anything past the last item are ignored.
        if (position - 2 < 0 || position - 2 >= activity.goodsAdapter.getItems().size())
            return;

        DoManicureListInfo info = activity.goodsAdapter.getItems()
                .get(position - 2);
        Bundle bundle = new Bundle();

        // Each id is added only if its entity is present, so the bundle can hold either, both or
        // neither.
        if (info.mShopGoods != null) {
            bundle.putString("bundle_goods_id", info.mShopGoods.id + "");
        }
        if (info.mStoreInfo != null) {
            bundle.putString("bundle_store_id", info.mStoreInfo.id + "");
        }

        NavUtils.startActivityWithBundle(activity, ShopWorkDetailActivity.class, bundle);
    }
}
