/*
 * Ends FollowActivity once a panel toggle completes: onStop calls finish, while onStart does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class FollowCloseListener implements PanelToggleListener {
    final FollowActivity activity;

    FollowCloseListener(FollowActivity activity) {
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
