package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PositionSelectedListener;

/** A district picked on the stores page reloads the stores of it (the filters are read again from the labels). */
class DistrictItemClickListener implements PositionSelectedListener {
    final DoManicureListActivity2 activity;

    DistrictItemClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tvAreaLabel.setText(activity.menuAreaNames[position]);
        activity.filterList.clear();
        activity.resetStores();
    }
}
