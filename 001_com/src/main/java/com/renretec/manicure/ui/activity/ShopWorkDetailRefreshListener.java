/*
 * On click, opens the store page for the activity's storeInfo; snapshot screens ignore the click.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailRefreshListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailRefreshListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSnapShot) {
            activity.openStorePage(activity.storeInfo);
        }
    }
}
