package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * The left item goes one page back in the mall; the right item does nothing.
 */
class EcMainTitleClickListener implements PanelToggleListener {
    final EcMainActivity activity;

    EcMainTitleClickListener(EcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.canGoBack();
    }
}
