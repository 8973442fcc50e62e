/*
 * On click, moves the shop header's navigation to index 1, then calls onNavWorkSelected if a nav
 * listener is set.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopNavWorkClickListener implements View.OnClickListener {
    final ShopMainHeader header;

    ShopNavWorkClickListener(ShopMainHeader shopMainHeader) {
        this.header = shopMainHeader;
    }

    @Override
    public void onClick(View v) {
        this.header.setNavChildConfigration(1);
        if (this.header.navTranListener != null) {
            this.header.navTranListener.onNavWorkSelected();
        }
    }
}
