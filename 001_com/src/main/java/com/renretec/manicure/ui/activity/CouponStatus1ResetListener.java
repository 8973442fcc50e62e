/*
 * Restarts the status 1 list from its first page by setting the counter to 0 before the load, so
 * the request asks for page 0.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the status 1 list from the first page
 */
class CouponStatus1ResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    CouponStatus1ResetListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.status1Page = 0;
        activity.loadOrders(1, activity.status1Page);
    }
}
