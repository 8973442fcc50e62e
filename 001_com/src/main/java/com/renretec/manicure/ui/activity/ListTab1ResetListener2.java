package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the status 1 list from the first page
 */
class ListTab1ResetListener2 implements ActionCallback {

    final MyCounponListActivity activity;

    ListTab1ResetListener2(MyCounponListActivity activity) {
        this.activity = activity;
    }

    /**
     * Restarts the status 1 list at its first page.
     */
    @Override
    public void onAction() {
        activity.status1Page = 0;
        activity.loadOrders(1, activity.status1Page);
    }
}
