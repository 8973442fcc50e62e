package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PositionSelectedListener;

/** A sort picked on the stores page reloads the stores in that order (the filters are read again from the labels). */
class SortMenuItemClickListener implements PositionSelectedListener {
    final DoManicureListActivity2 activity;

    SortMenuItemClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tvSortLabel.setText(activity.menuSortNames[position]);
        activity.filterList.clear();
        activity.resetStores();
    }
}
