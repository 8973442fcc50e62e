/*
 * Handles taps on DoManicureSearchActivity's store results, each of which carries an itemType.
 * Type 1 opens the coupon detail screen with the item's coupon. Type 2 replaces a "more" entry
 * with its hidden items. Other types are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.GroupPurchaseStylesInShopInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.util.NavUtils;

class DoManicureSearchStyleClickListener
    implements WaterfallItemClickListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchStyleClickListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> waterfalladapterview, View view, int position, long id)
    {
        // As in the other result lists, the position is one ahead of the adapter index.
        if(position - 1 >= 0 && position - 1 < activity.storeAdapter.getItems().size())
        {
            GroupPurchaseStylesInShopInfo info = activity.storeAdapter.getItems().get(position - 1);
            switch(info.itemType)
            {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop_coupon_entity", info.shopCoupon);
                NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, bundle);
                break;

            case 2:
                // Expand the "more" entry in place and drop the entry itself
                activity.storeAdapter.insertItems(activity.storeAdapter.getItems().indexOf(info), info.moreList);
                activity.storeAdapter.getItems().remove(info);
                // The adapter is notified once, after both changes are made.
                activity.storeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
