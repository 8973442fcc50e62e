/*
 * When the dialog it is set on closes, clears isRedPacketDialogMode, which
 * ShopWorkDetailItemClickListener sets true before it requests red packets.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

class ShopWorkDetailDismissListener implements DialogInterface.OnDismissListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailDismissListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isRedPacketDialogMode = false;
    }
}
