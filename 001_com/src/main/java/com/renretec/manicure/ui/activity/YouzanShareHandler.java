/*
 * Handler whose a method builds a plain-text ACTION_SEND intent from shareData, with a() and b()
 * joined as the text and c() as the subject, and starts it.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

class YouzanShareHandler extends com.c.a.d.b.a {
    final MyYouzanBrowserActivity activity;

    YouzanShareHandler(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void a(com.c.a.d.a.b request, com.c.a.c.a.a shareData) {
        String shareContent = shareData.a() + shareData.b();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.c());
        // Starts the chooser target in a new task instead of this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        this.activity.startActivity(intent);
    }
}
