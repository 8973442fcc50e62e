/*
 * Finishes the appointment result screen with RESULT_OK once its sliding panel reports it has
 * stopped; nothing happens when the panel starts.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class AppointmentResultCloseListener implements PanelToggleListener {
    final ShopAppoitmentResultActivity activity;


    AppointmentResultCloseListener(ShopAppoitmentResultActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // The result is set before finish() so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
