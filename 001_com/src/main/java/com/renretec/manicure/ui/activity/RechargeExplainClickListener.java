/*
 * On click, opens ShowNailWebViewActivity with a fixed title and page address. Both are passed in
 * a bundle under the web_title and web_url keys.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class RechargeExplainClickListener implements View.OnClickListener {

    final YeRechargeListActivity activity;

    RechargeExplainClickListener(YeRechargeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Bundle bundle = new Bundle();
        bundle.putString("web_title", "充值说明");
        bundle.putString("web_url", "http://www.nailapp.example/explain/explain.html");
        NavUtils.startActivityWithBundle(activity, ShowNailWebViewActivity.class, bundle);
    }
}
