package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

/** The styles page's retry asks for the styles again from the first page. */
class ProgressRefreshListener implements ActionCallback {
    final DoManicureListActivity2 activity;

    ProgressRefreshListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.resetManicureList(true);
    }
}
