/*
 * Subclass whose a method starts the given intent for a result from the browser activity, passing
 * the request code unchanged.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

class YouzanActivityStarter extends com.c.a.d.c.c {
    final MyYouzanBrowserActivity activity;

    YouzanActivityStarter(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }
}
