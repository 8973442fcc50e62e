/*
 * Panel toggle listener for PersonFansActivity: onStart does nothing, and onStop finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PersonFansActivityListener implements PanelToggleListener {
    final PersonFansActivity activity;

    PersonFansActivityListener(PersonFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }

}
