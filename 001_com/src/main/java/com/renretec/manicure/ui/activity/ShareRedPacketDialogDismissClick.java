/*
 * Click handler that dismisses the activity's recommendDialog and does nothing else.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShareRedPacketDialogDismissClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketDialogDismissClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.recommendDialog.dismiss();
    }
}
