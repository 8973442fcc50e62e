/*
 * Answers rechargeDialog on PayStyleSelectActivity. Confirm dismisses the dialog and starts
 * YeRechargeListActivity with is_from_order_pay set, while cancel only dismisses it and leaves the
 * user on the payment choice screen.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

class PayStyleRechargeListener implements ConfirmDialogListener {
    final PayStyleSelectActivity activity;

    PayStyleRechargeListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.rechargeDialog.dismiss();
        Logger.log("我要充值");
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_order_pay", true);
        // The recharge screen's result returns to PayStyleSelectActivity's onActivityResult under
        // request code 800.
        NavUtils.startActivityForResultWithBundle(this.activity, YeRechargeListActivity.class, 800, bundle);
    }

    @Override
    public void onCancel() {
        this.activity.rechargeDialog.dismiss();
        Logger.log("其他支付");
    }
}
