/*
 * Click listener that calls closePage on the host BaseActivity, whatever view was clicked.
 */
package com.renretec.manicure.ui;

import android.view.View;

class OnRetryClickListener implements View.OnClickListener {

    final com.renretec.manicure.ui.BaseActivity host;

    OnRetryClickListener(com.renretec.manicure.ui.BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.closePage();
    }
}
