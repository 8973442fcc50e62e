package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/**
 * Reloads the list of all orders from the first page
 */
class ListTab1ResetListener implements ActionCallback {

    final MyCounponListActivity activity;

    ListTab1ResetListener(MyCounponListActivity activity) {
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
