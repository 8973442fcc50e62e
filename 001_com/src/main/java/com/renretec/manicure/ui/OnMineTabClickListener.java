/*
 * Click listener for the tab at index 4: a logged-in user is switched to it, anyone else is sent
 * to XiumjLoginActivity for a result with request code 101.
 */
package com.renretec.manicure.ui;

import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.NavUtils;

class OnMineTabClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.MainActivity activity;

    OnMineTabClickListener(com.renretec.manicure.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AccountManager accountManager = AccountManager.getInstance(this.activity);
        // Login state is read on each click, so a login made since the last click takes effect at
        // once.
        if (accountManager.isLoggedIn()) {
            this.activity.tabHost.setCurrentTab(4);
        } else {
            NavUtils.startActivityForResultGuarded(this.activity, XiumjLoginActivity.class,
                    101);
        }
    }
}
