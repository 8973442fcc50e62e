/*
 * Closes PersonCenterActivity's bottom dialog, then passes the fixed hotline number to
 * NavUtils.dialPhone.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class PersonCenterHotlineClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterHotlineClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bottomDialog.dismiss();
        NavUtils.dialPhone(this.activity, "400-000-0000");
    }
}
