/*
 * PublishEvaluationSuccessActivity is finished when the watched panel reports onStop; onStart does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PublishSuccessDialogListener implements PanelToggleListener {

    final PublishEvaluationSuccessActivity activity;

    PublishSuccessDialogListener(PublishEvaluationSuccessActivity activity) {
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
