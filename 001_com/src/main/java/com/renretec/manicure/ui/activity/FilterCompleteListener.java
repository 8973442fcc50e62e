package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.DropDownFilterListener;

/** The styles page's filter, confirmed or reset, reloads the styles with it. */
class FilterCompleteListener implements DropDownFilterListener {
    final DoManicureListActivity2 activity;

    FilterCompleteListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.resetManicureList(true);
    }

    @Override
    public void onHidden() {
        activity.resetManicureList(true);
    }
}
