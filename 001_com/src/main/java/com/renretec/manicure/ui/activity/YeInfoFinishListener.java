/*
 * Adapts the panel toggle listener so that its stop callback finishes the held YeInfoActivity,
 * while its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YeInfoFinishListener implements PanelToggleListener {

    final YeInfoActivity activity;

    YeInfoFinishListener(YeInfoActivity activity) {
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
