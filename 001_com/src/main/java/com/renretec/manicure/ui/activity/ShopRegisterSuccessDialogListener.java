/*
 * Panel callbacks for the registration success screen: starting the panel does nothing, and
 * stopping it finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShopRegisterSuccessDialogListener implements PanelToggleListener {
    final ShopRegisterSuccessActivity activity;

    ShopRegisterSuccessDialogListener(ShopRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
