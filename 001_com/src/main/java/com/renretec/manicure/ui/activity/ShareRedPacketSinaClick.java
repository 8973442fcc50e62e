/*
 * Click handler that calls the activity's shareToSina only when rewardMsg is set, and dismisses
 * the share dialog in either case.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShareRedPacketSinaClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketSinaClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rewardMsg != null) {
            this.activity.shareToSina();
        }
        this.activity.shareDialog.dismiss();
    }
}
