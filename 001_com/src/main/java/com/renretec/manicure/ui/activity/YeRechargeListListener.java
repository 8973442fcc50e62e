/*
 * Panel toggle listener for the recharge list: onStart opens the card-convert screen and onStop
 * finishes the list. When the list came from order payment, the convert screen is started for
 * result with request code 1 and the is_from_order_pay flag in its extras.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class YeRechargeListListener implements PanelToggleListener {

    final YeRechargeListActivity activity;

    YeRechargeListListener(YeRechargeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!activity.isFromOrderPay) {
            NavUtils.startActivityGuarded(activity, YeRechargeCardConvertActivity.class);
        } else {
            Intent startIntent = new Intent(activity, YeRechargeCardConvertActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_order_pay", activity.isFromOrderPay);
            startIntent.putExtras(bundle);
            NavUtils.startActivityForResultGuarded(activity, 1, startIntent);
        }
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
