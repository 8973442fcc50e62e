/*
 * Runnable that handles a third-party token once it is ready: a null token shows a request error
 * toast, otherwise the activity checks whether the third-party user already exists.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.util.NavUtils;

class XiumjLoginTokenTask implements Runnable {

    final XiumjLoginActivity activity;
    final BaseToken token;

    XiumjLoginTokenTask(XiumjLoginActivity activity, BaseToken token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        if (this.token == null) {
            NavUtils.showResourceToast(activity, R.string.toast_exception_request);
            
        } else {
            activity.checkThirdUserExists(token);
        }
    }
}
