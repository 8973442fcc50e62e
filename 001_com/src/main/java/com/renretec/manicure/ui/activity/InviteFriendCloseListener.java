/*
 * Panel listener for InviteFriendActivity. Starting the panel does nothing, and stopping it
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class InviteFriendCloseListener implements PanelToggleListener {

    final InviteFriendActivity activity;

    InviteFriendCloseListener(InviteFriendActivity one) {
        activity = one;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }

}
