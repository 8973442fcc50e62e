/*
 * Dismisses the dialog and opens QrcodeActivity with qrcode_type 2 and the id of the header's
 * store.
 */
package com.renretec.manicure.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.ui.activity.QrcodeActivity;
import com.renretec.manicure.util.NavUtils;

class StoreQrcodeClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ShopMainHeader header;

    StoreQrcodeClickListener(ShopMainHeader shopMainHeader, Dialog dialog) {
        this.header = shopMainHeader;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("qrcode_type", 2);
        // Appending an empty string turns the id into a String, because the "store_id" entry is
        // filled with putString.
        bundle.putString("store_id", this.header.storeInfo.id + "");
        NavUtils.startActivityWithBundle(this.header.activity, QrcodeActivity.class, bundle);
    }
}
