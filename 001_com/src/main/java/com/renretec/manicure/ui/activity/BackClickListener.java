package com.renretec.manicure.ui.activity;

import android.view.View;

/** The older style and store tabs' back button closes the screen. */
class BackClickListener implements View.OnClickListener {
    final DoManicureListActivity2 activity;

    BackClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
