package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.DropDownFilterListener;

/** The stores page's filter, confirmed or reset, reloads the stores with it. */
class FilterMenuCompleteListener implements DropDownFilterListener {
    final DoManicureListActivity2 activity;

    FilterMenuCompleteListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.filterList.clear();
        activity.resetStores();
    }

    @Override
    public void onHidden() {
        activity.filterList.clear();
        activity.resetStores();
    }
}
