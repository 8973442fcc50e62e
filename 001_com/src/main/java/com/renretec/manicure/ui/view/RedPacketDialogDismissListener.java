/*
 * Closes the given dialog on any click; the red-packet reply handler attaches it to its dialog's
 * close area.
 */
package com.renretec.manicure.ui.view;

import android.app.Dialog;
import android.view.View;

class RedPacketDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    RedPacketDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
