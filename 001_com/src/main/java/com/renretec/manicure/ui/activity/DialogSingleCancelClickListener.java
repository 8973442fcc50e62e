/*
 * Click handler for DialogSingleActivity's button: it finishes the screen so that the activity
 * that started it sees a cancelled result.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.view.View;

class DialogSingleCancelClickListener
    implements View.OnClickListener
{

    final DialogSingleActivity activity;

    DialogSingleCancelClickListener(DialogSingleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // This button always reports a cancel to the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
