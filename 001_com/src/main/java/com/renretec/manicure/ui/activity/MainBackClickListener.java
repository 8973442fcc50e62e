/*
 * Finishes the shop main screen when its back view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MainBackClickListener implements OnClickListener {
    final ShopMainActivity activity;

    MainBackClickListener(ShopMainActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
