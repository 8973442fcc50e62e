/*
 * Closes the appointment result activity's dialog when the bound view is clicked, going through
 * the activity's dialog field at click time.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AppointmentResultDismissClickListener implements OnClickListener {
    final ShopAppoitmentResultActivity activity;


    AppointmentResultDismissClickListener(ShopAppoitmentResultActivity sh) {
        activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
