/*
 * Click handler that runs the activity's shareToWeixin only if rewardMsg is not null, then always
 * dismisses the share dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShareRedPacketWeixinClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketWeixinClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rewardMsg != null) {
            this.activity.shareToWeixin();
        }
        this.activity.shareDialog.dismiss();
    }
}
