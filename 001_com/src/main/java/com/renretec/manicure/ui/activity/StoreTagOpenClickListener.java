/*
 * Offers a phone call through PhoneCallDialog.callStore to the store whose StoreInfo is stored as
 * the clicked view's tag. A view whose tag is null is ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;

/**
 * Phone call click listener
 */
class StoreTagOpenClickListener implements View.OnClickListener {

    final MyCounponDetailActivity activity;

    StoreTagOpenClickListener(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreInfo info = (StoreInfo) v.getTag();
        if (info != null) {
            PhoneCallDialog.callStore(activity, info);
        }
    }
}
