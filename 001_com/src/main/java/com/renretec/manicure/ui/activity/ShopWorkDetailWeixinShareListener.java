/*
 * Passes the "weixin" target to shareToWeixin, then dismisses the share dialog; it mirrors the
 * Moments listener with a different target.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopWorkDetailWeixinShareListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailWeixinShareListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeixin("weixin");
        activity.shareDialog.dismiss();
    }
}
