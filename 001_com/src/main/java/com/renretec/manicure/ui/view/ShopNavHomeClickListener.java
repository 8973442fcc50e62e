/*
 * On click, sets the shop header's navigation to index 0, then reports the home choice to its nav
 * listener when one is present.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopNavHomeClickListener implements View.OnClickListener {
    final ShopMainHeader header;

    ShopNavHomeClickListener(ShopMainHeader shopMainHeader) {
        this.header = shopMainHeader;
    }

    @Override
    public void onClick(View v) {
        this.header.setNavChildConfigration(0);
        if (this.header.navTranListener != null) {
            this.header.navTranListener.onNavHomeSelected();
        }
    }
}
