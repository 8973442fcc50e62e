/*
 * Panel toggle listener for the share red packet home screen: onStop finishes the activity and
 * onStart takes no action.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShareRedPacketHomeCallback implements PanelToggleListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketHomeCallback(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
