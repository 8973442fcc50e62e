/*
 * On click, opens ShowNailWebViewActivity on a fixed merchant back-end url with a fixed title,
 * passed as the web_url and web_title bundle extras.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class ShopRegisterSuccessBackendClickListener implements View.OnClickListener {
    final ShopRegisterSuccessActivity activity;

    ShopRegisterSuccessBackendClickListener(ShopRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        bundle.putString("web_url", "http://merchant.example");

        bundle.putString("web_title", "商铺后台");

        NavUtils.startActivityWithBundle(activity, ShowNailWebViewActivity.class, bundle);
    }
}
