/*
 * Finishes the red packet reward list screen when its sliding panel stops; panel start is ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class RedPacketListCloseListener implements PanelToggleListener {
    final ShareRedPacketRewordListActivity activity;

    RedPacketListCloseListener(ShareRedPacketRewordListActivity s) {
        this.activity = s;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
