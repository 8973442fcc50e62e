/*
 * Opens the shop main screen with the activity's storeInfo serialized under store_info, then
 * finishes the success screen so going back doesn't return to it.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class ShopRegisterSuccessMainClickListener implements View.OnClickListener {
    final ShopRegisterSuccessActivity activity;

    ShopRegisterSuccessMainClickListener(ShopRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no storeInfo the click is ignored and the screen stays open.
        if (activity.storeInfo != null) {
            Bundle bundle = new Bundle();

            bundle.putSerializable("store_info", activity.storeInfo);

            NavUtils.startActivityWithBundle(activity, ShopMainActivity.class, bundle);

            activity.finish();
        }
    }
}
