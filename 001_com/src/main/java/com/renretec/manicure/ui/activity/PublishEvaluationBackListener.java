/*
 * Panel callback for the publish evaluation screen that does nothing on start and finishes the
 * activity on stop.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PublishEvaluationBackListener implements PanelToggleListener {
    final PublishEvaluationActivity activity;

    PublishEvaluationBackListener(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
