/*
 * On a submit tap, selectedCount and the four reason flags are checked first. When both checks
 * pass, a ConfirmDialog opens and its listener calls submitRefund on confirm; when a check fails,
 * a toast is shown instead.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.NavUtils;

/**
 * 声明: 提交申请，用户点击之后，提交之前，弹出确认框
 */
class RefundSubmitClickListener implements View.OnClickListener {

    final RefundApplyActivity activity;

    RefundSubmitClickListener(RefundApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Submitting needs at least one item and at least one reason. Otherwise a
        // toast names what is missing.
        if (activity.selectedCount > 0) {
            if (activity.reason1Checked || activity.reason2Checked || activity.reason3Checked || activity.reason4Checked) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // The listener holds this click listener, through which it reaches the activity,
                // and the dialog it must dismiss.
                RefundPasswordDialogListener listener = new RefundPasswordDialogListener(this,confirmDialog);
                // The listener is attached before show, so the first button press is already
                // handled.
                confirmDialog.setListener(listener);
                confirmDialog.show();
                confirmDialog.setTitle(activity.getString(R.string.lehoedit_confirm_title));
            } else {
                NavUtils.showResourceToast(activity, R.string.refund_apply_reason_tip);
            }
        } else {
            NavUtils.showResourceToast(activity, R.string.refund_apply_amount_tip);
        }
    }
}
