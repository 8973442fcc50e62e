package com.renretec.manicure.ui.activity;

import android.content.Intent;

/**
 * Hands the mall page's share data to the system share sheet as plain text.
 */
class EcMainFirstBridgeHandler extends com.c.a.d.b.a {
    final EcMainActivity activity;

    EcMainFirstBridgeHandler(EcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.c.a.d.a.b request, com.c.a.c.a.a shareData) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareData.a() + shareData.b());
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.c());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        activity.startActivity(intent);
    }
}
