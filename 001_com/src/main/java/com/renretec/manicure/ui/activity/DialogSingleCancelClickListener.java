package com.renretec.manicure.ui.activity;

import android.view.View;

class DialogSingleCancelClickListener
    implements View.OnClickListener
{

    final DialogSingleActivity activity;

    DialogSingleCancelClickListener(DialogSingleActivity dialogsingleactivity)
    {
        activity = dialogsingleactivity;
    }

    @Override
    public void onClick(View view)
    {
        // 0 is Activity.RESULT_CANCELED, so this button always reports a cancel to the caller.
        activity.setResult(0);
        activity.finish();
    }
}
