/*
 * Ends ActiveActivity once a panel toggle completes: onStop calls finish, while onStart does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ActiveCloseListener implements PanelToggleListener {
    final ActiveActivity activity;

    ActiveCloseListener(ActiveActivity activity) {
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
