/*
 * Calls hideStartAnim on the owning ShopEnvironmentLayout for any click on the view it is attached
 * to.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShopEnvironmentClickListener implements View.OnClickListener {
    final ShopEnvironmentLayout layout;

    ShopEnvironmentClickListener(ShopEnvironmentLayout shopEnvironmentLayout) {
        this.layout = shopEnvironmentLayout;
    }

    @Override
    public void onClick(View v) {
        this.layout.hideStartAnim();
    }
}
