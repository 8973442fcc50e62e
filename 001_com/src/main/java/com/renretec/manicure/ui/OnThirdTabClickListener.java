/*
 * Click listener that switches MainActivity's tab host to index 2, the third tab when counting
 * from 0.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnThirdTabClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.MainActivity activity;

    OnThirdTabClickListener(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tabHost.setCurrentTab(2);
    }
}
