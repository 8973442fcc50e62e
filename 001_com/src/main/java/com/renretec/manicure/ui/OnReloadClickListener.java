/*
 * Click listener that calls onDataLoaded on the host BaseActivity; the clicked view is not
 * consulted.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnReloadClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.BaseActivity host;

    OnReloadClickListener(com.renretec.manicure.ui.BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.onDataLoaded();
    }
}
