/*
 * Finishes the shop entry screen when its sliding panel stops; panel start is ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class EnterFirstCloseListener implements PanelToggleListener {
    final ShopEnterFirstActivity activity;


    EnterFirstCloseListener(ShopEnterFirstActivity sh) {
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
