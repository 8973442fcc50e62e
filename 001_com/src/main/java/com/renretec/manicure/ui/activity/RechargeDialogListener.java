/*
 * Confirm-dialog callback on the pay screen for a low-balance prompt. Each button dismisses
 * payDialog and logs its choice.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

class RechargeDialogListener implements ConfirmDialogListener {
    
    final OrderPayActivity activity;
    
    RechargeDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.payDialog.dismiss();
        Logger.log("我要充值");
        Bundle args = new Bundle();
        // Confirm opens YeRechargeListActivity for a result with request code 800, flagged
        // is_from_order_pay = true.
        args.putBoolean("is_from_order_pay", true);
        NavUtils.startActivityForResultWithBundle(activity, YeRechargeListActivity.class, 800, args);
    }

    @Override
    public void onCancel() {
        // Cancel only dismisses and logs, leaving the user on the pay screen.
        activity.payDialog.dismiss();
        Logger.log("其他支付");
    }
}
