/*
 * Clears all filter types and reloads the shop list from page 0, then closes the filter dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShopFilterResetClickListener implements OnClickListener {
    final ShopActivity activity;

    ShopFilterResetClickListener(ShopActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // The page index must be zero before the request, because requestShopList is passed it.
        activity.pageIndex = 0;
        activity.filterTypes.clear();
        activity.shopAdapter.clearItems();
        activity.progressView.showLoading();
        activity.requestShopList(activity.pageIndex);
        activity.filterDialog.dismiss();
    }

}
