/*
 * Panel toggle listener that finishes the forget activity it was built with once the panel reports
 * onStop, and ignores onStart.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ForgetTitleClickListener implements PanelToggleListener {
    final YeForgetPayPassActivity activity;

    ForgetTitleClickListener(YeForgetPayPassActivity activity) {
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
