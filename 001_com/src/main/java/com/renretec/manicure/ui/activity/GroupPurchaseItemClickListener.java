/*
 * Handles taps in the group-purchase store list, where an item's itemType decides the action: type
 * 1 opens a coupon's detail screen, type 2 expands the row in place, and other types do nothing.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.GroupPurchaseStylesInShopInfo;
import com.renretec.manicure.util.NavUtils;

class GroupPurchaseItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPurchaseListActivity activity;

    GroupPurchaseItemClickListener(GroupPurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one from storeAdapter items, so position 0 and positions past the
        // last item are ignored.
        if (position - 1 < 0 || position - 1 >= activity.storeAdapter.getItems().size()) {
            return;
        }
        GroupPurchaseStylesInShopInfo info = activity.storeAdapter.getItems().get(position - 1);
        switch (info.itemType) {
            case 1:
                Bundle bundle = new Bundle();
                // The coupon id is passed as a string under coupon_id, the same key the coupon
                // list uses.
                bundle.putString("coupon_id", String.valueOf(info.shopCoupon.id));
                NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, bundle);
                break;
            case 2:
                // insertItems receives the tapped row's index and its moreList, and then the row
                // itself is removed. This is done while holding activity.lock, so it does not
                // interleave with other code that holds that lock.
                synchronized (activity.lock) {
                    activity.storeAdapter.insertItems(activity.storeAdapter.getItems().indexOf(info), info.moreList);
                    activity.storeAdapter.getItems().remove(info);
                    activity.storeAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
