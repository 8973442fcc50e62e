/*
 * Opens the store's map on click, unless the detail screen shows an order snapshot, in which case
 * the click is ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailCommentClickListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailCommentClickListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSnapShot) {
            activity.openStoreMap();
        }
    }
}
