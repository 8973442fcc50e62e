package com.renretec.manicure.ui.activity;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.NavUtils;

/**
 * The mall page asks for the user: a logged-in user's info is handed over, others are sent to
 * login, whose result returns under request code 16.
 */
class EcMainSecondBridgeHandler extends com.c.a.d.b.b {
    final EcMainActivity activity;

    EcMainSecondBridgeHandler(EcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.c.a.d.a.b request) {
        if (AccountManager.getInstance(activity).isLoggedIn()) {
            activity.syncUserInfo();
        } else {
            NavUtils.startActivityForResultGuarded(activity, XiumjLoginActivity.class, 16);
        }
    }
}
