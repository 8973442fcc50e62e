/*
 * Restarts the status 4 list from its first page by setting the counter to 0 before the load, so
 * the request asks for page 0.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the status 4 list from the first page
 */
class CouponStatus4ResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    CouponStatus4ResetListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.status4Page = 0;
        activity.loadOrders(4, activity.status4Page);
    }
}
