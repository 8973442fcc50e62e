/*
 * Panel listener for InformationListActivity. Starting the panel does nothing, and stopping it
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class InformationListCloseListener implements PanelToggleListener {
    final InformationListActivity activity;

    InformationListCloseListener(InformationListActivity one) {
        activity = one;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }

}
