/*
 * Click handler for DialogActivity's cancel button: it ends the dialog screen so that the activity
 * that started it receives a cancelled result.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	
	final DialogActivity activity;

    DialogCancelClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // RESULT_CANCELED is returned to the caller before closing.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
