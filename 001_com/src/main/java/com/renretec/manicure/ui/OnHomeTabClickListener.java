/*
 * Click listener that switches MainActivity's tab host to index 0, the first tab, whatever view
 * was clicked.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnHomeTabClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.MainActivity activity;

    OnHomeTabClickListener(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tabHost.setCurrentTab(0);
    }
}
