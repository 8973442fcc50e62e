/*
 * Action callback that resets and reloads the red packet screen, the same call a pull at the start
 * of the list makes.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class UseRedEnvelopesRefreshListener implements ActionCallback {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesRefreshListener(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onAction() {
        this.activity.resetAndReload();
    }
}
