/*
 * Click handler for the close area of a red-packet dialog; a click only dismisses the dialog it
 * was built with and does nothing else.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.view.View;

class RedPacketDialogCloseListener implements View.OnClickListener {
    
    final VirtualShopRedPacketCallback parent;
    final Dialog dialog;
    
    RedPacketDialogCloseListener(VirtualShopRedPacketCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
