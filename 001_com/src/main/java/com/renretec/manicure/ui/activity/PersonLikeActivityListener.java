/*
 * Panel toggle listener for PersonLikeActivity: onStart does nothing, and onStop finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PersonLikeActivityListener implements PanelToggleListener {
    final PersonLikeActivity activity;

    PersonLikeActivityListener(PersonLikeActivity activity) {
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
