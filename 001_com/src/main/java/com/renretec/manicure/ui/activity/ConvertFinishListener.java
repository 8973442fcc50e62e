/*
 * Adapts the panel toggle listener so that its stop callback finishes the held card-convert
 * activity, while its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ConvertFinishListener implements PanelToggleListener {

    final YeRechargeCardConvertActivity activity;

    ConvertFinishListener(YeRechargeCardConvertActivity activity) {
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
