/*
 * Click handler that opens the fast login screen for a result under request code 101, so its
 * outcome returns to this login activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class XiumjLoginFastLoginListener implements View.OnClickListener {

    final XiumjLoginActivity activity;

    XiumjLoginFastLoginListener(XiumjLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavUtils.startActivityForResultGuarded(activity, FastLoginActivity.class, 101);
    }
}
