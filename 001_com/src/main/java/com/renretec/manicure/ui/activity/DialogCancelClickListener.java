package com.renretec.manicure.ui.activity;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	
	final DialogActivity activity;

    DialogCancelClickListener(DialogActivity dialogactivity) {
        activity = dialogactivity;
    }

    @Override
    public void onClick(View view) {
        // 0 is Activity.RESULT_CANCELED, and it is returned to the caller before closing.
        activity.setResult(0);
        activity.finish();
    }
}
