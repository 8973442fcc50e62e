/*
 * Reacts to panel toggles on OverseasActivity: onStart opens SearchActivity3 through NavUtils'
 * guarded start, and onStop finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class OverseasActivityListener implements PanelToggleListener {
    final OverseasActivity activity;

    OverseasActivityListener(OverseasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        NavUtils.startActivityGuarded(this.activity, SearchActivity3.class);
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
