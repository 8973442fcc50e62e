/*
 * Shows the QR code whose url is stored as the clicked view's tag. TextUtils.isEmpty treats a null
 * tag and an empty string alike, so neither one opens anything.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * QR code tag click listener
 */
class CouponTagClickListener implements View.OnClickListener {

    final MyCounponDetailActivity activity;

    CouponTagClickListener(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String qrUrl = (String) v.getTag();
        if (!TextUtils.isEmpty(qrUrl)) {
            activity.showQrCode(qrUrl);
        }
    }
}
