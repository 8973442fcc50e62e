/*
 * Panel toggle listener that finishes the course detail activity on onStop, while onStart is left
 * empty and takes no action.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class NailCourseDetailCallback implements PanelToggleListener {
    final NailCourseDetailActivity activity;

    NailCourseDetailCallback(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
