/*
 * Restarts the status 6 list from its first page by setting the counter to 0 before the load, so
 * the request asks for page 0.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the status 6 list from the first page
 */
class CouponStatus6ResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    CouponStatus6ResetListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.status6Page = 0;
        activity.loadOrders(6, activity.status6Page);
    }
}
