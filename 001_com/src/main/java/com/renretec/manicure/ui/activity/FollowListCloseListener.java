/*
 * Finishes the follow list screen when its sliding panel stops; panel start is ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class FollowListCloseListener implements PanelToggleListener {
    final ShopFollowListActivity activity;


    FollowListCloseListener(ShopFollowListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
