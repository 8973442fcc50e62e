package com.renretec.manicure.ui.activity;

import android.content.Intent;

/**
 * Starts the mall page's pickers for a result, which onActivityResult hands back to the web view.
 */
class EcMainWebChromeClient extends com.c.a.d.c.c {
    final EcMainActivity activity;

    EcMainWebChromeClient(EcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
