/*
 * Panel listener for the coupon's store list. Starting the panel does nothing, and stopping it
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class StoresCloseListener implements PanelToggleListener {
    final MoreSupportStoresListOfCouponActivity activity;

    StoresCloseListener(MoreSupportStoresListOfCouponActivity one) {
        activity = one;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }

}
