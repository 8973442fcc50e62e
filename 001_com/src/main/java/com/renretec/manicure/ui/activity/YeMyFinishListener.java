/*
 * Adapts the panel toggle listener so that its stop callback finishes the held YeMyActivity, while
 * its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class YeMyFinishListener implements PanelToggleListener {

    final YeMyActivity activity;

    YeMyFinishListener(YeMyActivity activity) {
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
