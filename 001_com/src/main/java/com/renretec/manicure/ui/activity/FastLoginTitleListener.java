/*
 * Title bar listener for FastLoginActivity: onStop closes the screen by finishing the activity,
 * and onStart does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class FastLoginTitleListener implements PanelToggleListener {
    final FastLoginActivity activity;

    FastLoginTitleListener(FastLoginActivity activity) {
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
