/*
 * Adapts the panel toggle listener so that its stop callback finishes the held recharge card
 * activity, while its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YeRechargeCardFinishListener implements PanelToggleListener {

    final YeRechargeCardActivity activity;

    YeRechargeCardFinishListener(YeRechargeCardActivity activity) {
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
