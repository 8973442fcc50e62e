package com.renretec.manicure.ui.activity;

import android.view.View;

/**
 * Each share target acts only when rewardMsg is set.
 */
class ShareRedPacketFirstActionClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketFirstActionClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rewardMsg != null) {
            this.activity.shareToSina();
        }
        // The dialog is dismissed either way.
        this.activity.shareDialog.dismiss();
    }
}
