/*
 * Panel listener for MyAccountActivity. Starting the panel does nothing, and stopping it finishes
 * the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class MyAccountCloseListener implements PanelToggleListener {
    final MyAccountActivity activity;

    MyAccountCloseListener(MyAccountActivity foo) {
        activity = foo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.finish();
    }

}
