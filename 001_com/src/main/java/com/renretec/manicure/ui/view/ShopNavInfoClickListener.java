/*
 * On click, sets the shop header's navigation to index 3, then calls onNavInfoSelected on its nav
 * listener unless that listener is null.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopNavInfoClickListener implements View.OnClickListener {
    final ShopMainHeader header;

    ShopNavInfoClickListener(ShopMainHeader shopMainHeader) {
        this.header = shopMainHeader;
    }

    @Override
    public void onClick(View v) {
        this.header.setNavChildConfigration(3);
        if (this.header.navTranListener != null) {
            this.header.navTranListener.onNavInfoSelected();
        }
    }
}
