/*
 * Click handler in a store dialog that dismisses the dialog on every path. When the store info
 * carries a non-empty owner id it opens the phone dialer filled with the customer service hotline;
 * otherwise it shows a fixed toast instead of dialing.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

class VirtualShopCallOwnerListener implements View.OnClickListener {

    final VirtualShopMainActivity activity;
    final StoreInfo info;
    final Dialog dialog;

    VirtualShopCallOwnerListener(VirtualShopMainActivity activity, StoreInfo info, Dialog dialog) {
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no store info there is nothing to check, so the dialog just closes.
        if (info == null) {
            dialog.dismiss();
            return;
        }
        if (!TextUtils.isEmpty(info.storeOwnerId)) {
            dialog.dismiss();
            Intent phoneIntent = new Intent();
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
            phoneIntent.setAction(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + activity.getString(R.string.text_customer_service_hotline)));
            activity.startActivity(phoneIntent);
        } else {
            dialog.dismiss();
            NavUtils.showToast((Context) activity, "该店铺还没有店主,不能申诉哦~");
        }
    }
}
