/*
 * Handler whose a method loads the user params when the user is logged in, and otherwise opens the
 * login screen with request code 16.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.NavUtils;

class YouzanLoginHandler extends com.c.a.d.b.b {
    final MyYouzanBrowserActivity activity;

    YouzanLoginHandler(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void a(com.c.a.d.a.b request) {
        if (AccountManager.getInstance(this.activity).isLoggedIn()) {
            this.activity.loadUserParams();
        } else {
            NavUtils.startActivityForResultGuarded(this.activity, XiumjLoginActivity.class, 16);
        }
    }
}
