/*
 * Handles the answer to the city dialog. Confirming adopts the located city, shows it, saves it as
 * the selected city if it is not empty, and reloads the home page from the start. Either answer
 * dismisses loadingDialog4.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class HomeCityPickerListener implements ConfirmDialogListener {
    final HomeActivity2 activity;

    HomeCityPickerListener(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mCityName = LocationPrefs.getInstance(activity).getCity();
        activity.mCity.setText(activity.mCityName);

        // An empty located city is shown but not saved, so the previous selection stays.
        if (!TextUtils.isEmpty(activity.mCityName)) {
            LocationPrefs.getInstance(activity).setSelectCity(activity.mCityName);
        }
        activity.reloadFromStart();
        activity.loadingDialog4.dismiss();
    }

    @Override
    public void onCancel() {
        activity.loadingDialog4.dismiss();
    }
}
