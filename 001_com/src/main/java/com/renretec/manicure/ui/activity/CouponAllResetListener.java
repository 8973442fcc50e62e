package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the list of all orders from the first page
 */
class CouponAllResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    CouponAllResetListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts the list of all orders at its first page; -1 selects that list.
     */
    @Override
    public void onAction() {
        activity.allPage = 0;
        activity.loadOrders(-1, activity.allPage);
    }
}
