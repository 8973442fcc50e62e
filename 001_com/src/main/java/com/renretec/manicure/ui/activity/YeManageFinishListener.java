/*
 * Adapts the panel toggle listener so that its stop callback finishes the held YeManageActivity,
 * while its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YeManageFinishListener implements PanelToggleListener {

    final YeManageActivity activity;

    YeManageFinishListener(YeManageActivity activity) {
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
