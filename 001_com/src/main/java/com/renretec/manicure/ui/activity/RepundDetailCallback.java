/*
 * Panel toggle listener for the refund detail screen: onStop finishes the activity and onStart
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class RepundDetailCallback implements PanelToggleListener {
    final MyRepundDetailActivity activity;

    RepundDetailCallback(MyRepundDetailActivity myRepundDetailActivity) {
        this.activity = myRepundDetailActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
