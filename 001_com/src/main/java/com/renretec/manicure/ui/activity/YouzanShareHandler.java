package com.renretec.manicure.ui.activity;

import android.content.Intent;

/**
 * Hands the page's share data to the system share sheet as plain text.
 */
class YouzanShareHandler extends com.c.a.d.b.a {
    final MyYouzanBrowserActivity activity;

    YouzanShareHandler(MyYouzanBrowserActivity myYouzanBrowserActivity) {
        this.activity = myYouzanBrowserActivity;
    }

    @Override
    public void a(com.c.a.d.a.b request, com.c.a.c.a.a shareData) {
        // The text is two parts of the share data joined with no separator.
        String shareContent = shareData.a() + shareData.b();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", shareContent);
        intent.putExtra("android.intent.extra.SUBJECT", shareData.c());
        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        intent.setType("text/plain");
        this.activity.startActivity(intent);
    }
}
