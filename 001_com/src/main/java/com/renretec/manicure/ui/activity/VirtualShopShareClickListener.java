/*
 * Click handler that closes its dialog and opens the share screen, passing the store info it was
 * built with as a Serializable extra under store_info.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

class VirtualShopShareClickListener implements View.OnClickListener {

    final VirtualShopMainActivity activity;
    final Dialog dialog;
    final StoreInfo info;

    VirtualShopShareClickListener(VirtualShopMainActivity activity, Dialog dialog, StoreInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_info", info);
        NavUtils.startActivityWithBundle(activity, WeixinShareActivity.class, bundle);
    }
}
