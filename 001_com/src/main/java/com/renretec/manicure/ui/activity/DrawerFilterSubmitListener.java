/*
 * A click on the submit view hands the chosen tags to submitTags, the same call the side bar's
 * closing makes.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class DrawerFilterSubmitListener implements View.OnClickListener {

    final DrawerFilterActivity activity;

    DrawerFilterSubmitListener(DrawerFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitTags();
    }
}
