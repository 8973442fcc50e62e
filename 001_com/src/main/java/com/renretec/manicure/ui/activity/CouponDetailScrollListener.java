/*
 * Keeps a price block visible while the coupon detail scrolls by swapping the in-page price layout
 * for a pinned price row.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.listener.OnSizeChangedListener;

class CouponDetailScrollListener implements OnSizeChangedListener {
    final ShopCouponDetailActivity activity;

    CouponDetailScrollListener(ShopCouponDetailActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onSizeChanged(int scrollY, int oldScrollY) {
        // Writes the layout's on-screen x and y into the shared location array; index 1 is the y.
        activity.pricesLayout.getLocationOnScreen(activity.location);
        // With topOffset 120, a y of 100 means the block has scrolled under the top, so the pinned
        // row is shown; a y of 300 shows the in-page block again.
        if (activity.location[1] <= activity.topOffset) {
            activity.pricesLayout.setVisibility(View.INVISIBLE);
            activity.priceRowLayout.setVisibility(View.VISIBLE);
        } else {
            activity.pricesLayout.setVisibility(View.VISIBLE);
            activity.priceRowLayout.setVisibility(View.INVISIBLE);
        }
    }
}
