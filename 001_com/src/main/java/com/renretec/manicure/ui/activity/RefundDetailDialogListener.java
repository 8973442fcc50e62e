/*
 * RefundDetailActivity is finished when the panel signals onStop; onStart is empty.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class RefundDetailDialogListener implements PanelToggleListener {

    final RefundDetailActivity activity;

    RefundDetailDialogListener(RefundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // 关闭退款详情
        activity.finish();
    }
}
