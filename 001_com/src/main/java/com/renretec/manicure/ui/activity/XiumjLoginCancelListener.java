/*
 * Cancel click handler that sets result code 267386882 and finishes, so the screen that started
 * login receives that code.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class XiumjLoginCancelListener implements View.OnClickListener {

    final XiumjLoginActivity activity;

    XiumjLoginCancelListener(XiumjLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(267386882);
        activity.finish();
    }

}
