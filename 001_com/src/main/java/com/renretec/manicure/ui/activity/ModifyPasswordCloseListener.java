/*
 * Panel listener for ModifyPasswordActivity. Starting the panel does nothing, and stopping it
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ModifyPasswordCloseListener implements PanelToggleListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordCloseListener(ModifyPasswordActivity one) {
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
