/*
 * Passes the "pengyouquan" target to shareToWeixin, then closes the share dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailMomentsShareListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailMomentsShareListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeixin("pengyouquan");
        activity.shareDialog.dismiss();
    }
}
