package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Opens the cancel dialog or closes the coupon detail screen
 */
class CouponDetailActionListener implements PanelToggleListener {

    /**
     * Held for the listener's whole life; both callbacks act on this screen.
     */
    final MyCounponDetailActivity activity;

    CouponDetailActionListener(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The start action asks for confirmation before any cancel is sent.
     */
    @Override
    public void onStart() {
        activity.showCancelDialog();
    }

    /**
     * The stop action closes the detail screen without further checks.
     */
    @Override
    public void onStop() {
        activity.finish();
    }
}
