/*
 * Click handler that opens the find-back password screen for a result under request code 103, so
 * its outcome returns to this login activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class XiumjLoginFindPasswordListener implements View.OnClickListener {

    final XiumjLoginActivity activity;

    XiumjLoginFindPasswordListener(XiumjLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavUtils.startActivityForResultGuarded(activity, FindbackPasswordActivity.class, 103);
    }
}
