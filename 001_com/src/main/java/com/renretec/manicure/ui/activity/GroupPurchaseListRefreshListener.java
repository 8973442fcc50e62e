/*
 * Reloads the group-purchase list with reloadData(false), the same call a pull at the list top
 * makes.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class GroupPurchaseListRefreshListener implements ActionCallback {
    final GroupPurchaseListActivity activity;

    GroupPurchaseListRefreshListener(GroupPurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.reloadData(false);
    }
}
