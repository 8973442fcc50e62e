/*
 * Applies a county picked in the search parameter view: it stores the county, shows it on the city
 * label, hides the picker and reloads with reloadData(true).
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ParamSelectListener;

class GroupPurchaseFilterListener implements ParamSelectListener {
    final GroupPurchaseListActivity activity;

    GroupPurchaseFilterListener(GroupPurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParamSelected(int position) {
        // A position beyond countyItems is ignored, leaving the current filter unchanged.
        if (position < activity.countyItems.length) {
            activity.countyLocation = activity.countyItems[position];
            activity.cityView.setText(activity.countyLocation);
            activity.searchParamView.hide();
            activity.reloadData(true);
        }
    }
}
