/*
 * Panel listener for ModifyUserNameActivity. Starting the panel does nothing, and stopping it
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ModifyUserNameCloseListener implements PanelToggleListener {

    final ModifyUserNameActivity activity;

    ModifyUserNameCloseListener(ModifyUserNameActivity one) {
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
