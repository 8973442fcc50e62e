package com.renretec.manicure.ui.activity;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogOkClickListener(DialogActivity dialogactivity) {
        activity = dialogactivity;
    }

    @Override
    public void onClick(View view) {
        // -1 is Activity.RESULT_OK, and it is returned to the caller before finishing.
        activity.setResult(-1);
        activity.finish();
    }
}
