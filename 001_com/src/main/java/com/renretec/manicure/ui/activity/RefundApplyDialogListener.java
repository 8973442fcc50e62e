/*
 * RefundApplyActivity is finished when the panel signals onStop; onStart is empty.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class RefundApplyDialogListener implements PanelToggleListener {

    final RefundApplyActivity activity;

    RefundApplyDialogListener(RefundApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // 退出当前的activity
        activity.finish();
    }
}
