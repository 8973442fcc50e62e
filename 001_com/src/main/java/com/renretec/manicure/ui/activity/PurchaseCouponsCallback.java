/*
 * Panel toggle listener for the coupons purchase screen: onStop finishes the activity and onStart
 * takes no action.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PurchaseCouponsCallback implements PanelToggleListener {
    final MyPurchaseCouponsActivity activity;

    PurchaseCouponsCallback(MyPurchaseCouponsActivity myPurchaseCouponsActivity) {
        this.activity = myPurchaseCouponsActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
