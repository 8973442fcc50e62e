/*
 * Opens the store page for the StoreInfo stored as the clicked view's tag. A view whose tag is
 * null does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.entity.StoreInfo;

/**
 * Store info click listener
 */
class StoreTagClickListener implements View.OnClickListener {

    final MyCounponDetailActivity activity;

    StoreTagClickListener(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreInfo info = (StoreInfo) v.getTag();
        if (info != null) {
            activity.openStore(info);
        }
    }
}
