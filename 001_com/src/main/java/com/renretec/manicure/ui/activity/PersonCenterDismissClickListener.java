/*
 * Closes PersonCenterActivity's bottomDialog on a click and does nothing else; the other option
 * listeners dismiss the same dialog before acting.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PersonCenterDismissClickListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    PersonCenterDismissClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bottomDialog.dismiss();
    }

}
