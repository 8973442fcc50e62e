/*
 * Runs the map search when the search button is clicked, passing the clicked view.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShopMapSearchClickListener implements OnClickListener {
    final ShopChooseMapActivity activity;

    ShopMapSearchClickListener(ShopChooseMapActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        activity.doSearch(v);
    }
}
