/*
 * Closes the shop filter dialog when the bound view is clicked, without changing any filter.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShopFilterDismissClickListener implements OnClickListener {
    final ShopActivity activity;

    ShopFilterDismissClickListener(ShopActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.dismiss();
    }

}
