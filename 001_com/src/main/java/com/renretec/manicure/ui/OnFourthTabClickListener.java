/*
 * Click listener that switches MainActivity's tab host to index 3, the fourth tab when counting
 * from 0.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnFourthTabClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.MainActivity activity;

    OnFourthTabClickListener(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tabHost.setCurrentTab(3);
    }
}
