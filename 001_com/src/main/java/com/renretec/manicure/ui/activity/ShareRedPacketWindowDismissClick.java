/*
 * Click handler that only dismisses the activity's share dialog, without starting any share.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShareRedPacketWindowDismissClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketWindowDismissClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareDialog.dismiss();
    }
}
