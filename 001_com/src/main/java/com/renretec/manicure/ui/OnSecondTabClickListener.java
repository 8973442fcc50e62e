/*
 * Click listener that switches MainActivity's tab host to index 1, the second tab when counting
 * from 0.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnSecondTabClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.MainActivity activity;

    OnSecondTabClickListener(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tabHost.setCurrentTab(1);
    }
}
