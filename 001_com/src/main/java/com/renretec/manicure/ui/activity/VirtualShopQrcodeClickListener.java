/*
 * Click handler that closes its dialog and opens the QR code screen with qrcode_type 2 and the
 * current store's id.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class VirtualShopQrcodeClickListener implements View.OnClickListener {

    final VirtualShopMainActivity activity;
    final Dialog dialog;

    VirtualShopQrcodeClickListener(VirtualShopMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("qrcode_type", 2);
        // Appending an empty string turns the id into its text form for the string extra.
        bundle.putString("store_id", activity.storeInfo.id + "");
        NavUtils.startActivityWithBundle(activity, QrcodeActivity.class, bundle);
    }
}
