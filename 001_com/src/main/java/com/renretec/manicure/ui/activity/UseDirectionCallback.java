/*
 * Panel toggle listener for UseDirectionActivity: starting a toggle does nothing, and stopping one
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class UseDirectionCallback implements PanelToggleListener {
    final UseDirectionActivity activity;



    UseDirectionCallback(UseDirectionActivity useDirectionActivity) {
        this.activity = useDirectionActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
