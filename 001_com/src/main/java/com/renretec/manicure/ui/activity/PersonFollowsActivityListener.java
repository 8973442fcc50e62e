/*
 * Panel toggle listener for PersonFollowsActivity: onStart does nothing, and onStop finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PersonFollowsActivityListener implements PanelToggleListener {
    final PersonFollowsActivity activity;

    PersonFollowsActivityListener(PersonFollowsActivity activity) {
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
