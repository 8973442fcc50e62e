/*
 * Handles the dial option in a store dialog. When the store has an owner id, it opens the dialer
 * with the app's phone number string; with no owner, it shows a toast that the store has no owner
 * yet. Each path dismisses the dialog.
 */
package com.renretec.manicure.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

class StoreCallClickListener implements View.OnClickListener {
    final Dialog dialog;
    final StoreInfo storeInfo;
    final ShopMainHeader header;

    StoreCallClickListener(ShopMainHeader shopMainHeader, StoreInfo storeInfo, Dialog dialog) {
        this.header = shopMainHeader;
        this.storeInfo = storeInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The null check is on the captured storeInfo, while the owner id is read from the
        // header's storeInfo; a null captured value only closes the dialog.
        if (this.storeInfo != null) {
            if (!TextUtils.isEmpty(this.header.storeInfo.storeOwnerId)) {
                this.dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + this.header.activity.getString(R.string.st_phone_num)));
                this.header.activity.startActivity(intent);
                return;
            }
            this.dialog.dismiss();
            NavUtils.showToast((Context) this.header.activity, "该店铺还没有店主,不能申诉哦~");
            return;
        }
        this.dialog.dismiss();
    }
}
