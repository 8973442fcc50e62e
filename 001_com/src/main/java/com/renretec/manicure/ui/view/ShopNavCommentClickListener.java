/*
 * On click, selects navigation index 2 in the shop header, then tells the header's nav listener,
 * if one is set, that comments were chosen.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopNavCommentClickListener implements View.OnClickListener {
    final ShopMainHeader header;

    ShopNavCommentClickListener(ShopMainHeader shopMainHeader) {
        this.header = shopMainHeader;
    }

    @Override
    public void onClick(View v) {
        this.header.setNavChildConfigration(2);
        if (this.header.navTranListener != null) {
            this.header.navTranListener.onNavCommentSelected();
        }
    }
}
