/*
 * Restarts the status 5 list by setting its page counter back to 0 and requesting page 0 with
 * status 5.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the status 5 list from the first page
 */
class TabResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    TabResetListener(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.status5Page = 0;
        activity.loadOrders(5, activity.status5Page);
    }
}
