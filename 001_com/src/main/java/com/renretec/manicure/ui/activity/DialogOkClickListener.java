/*
 * Click handler for DialogActivity's confirm button: it ends the dialog screen so that the
 * activity that started it receives a success result.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogOkClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // RESULT_OK is returned to the caller before finishing.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
