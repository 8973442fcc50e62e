/*
 * Panel listener for MyCardCouponsActivity that does nothing when the panel starts and finishes
 * the activity when it stops.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class CardCouponsCloseListener implements PanelToggleListener {
    final MyCardCouponsActivity activity;

    CardCouponsCloseListener(MyCardCouponsActivity one) {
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
