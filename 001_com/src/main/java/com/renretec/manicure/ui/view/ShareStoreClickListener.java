/*
 * Dismisses the given dialog, then starts WeixinShareActivity from the header's activity, with the
 * StoreInfo put into a bundle as a Serializable under "store_info".
 */
package com.renretec.manicure.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.WeixinShareActivity;
import com.renretec.manicure.util.NavUtils;

class ShareStoreClickListener implements View.OnClickListener {
    final Dialog dialog;
    final StoreInfo storeInfo;
    final ShopMainHeader header;

    ShareStoreClickListener(ShopMainHeader shopMainHeader, Dialog dialog, StoreInfo storeInfo) {
        this.header = shopMainHeader;
        this.dialog = dialog;
        this.storeInfo = storeInfo;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is no longer showing when the user comes back from the
        // share screen.
        this.dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", this.storeInfo);
        NavUtils.startActivityWithBundle(this.header.activity, WeixinShareActivity.class, bundle);
    }
}
