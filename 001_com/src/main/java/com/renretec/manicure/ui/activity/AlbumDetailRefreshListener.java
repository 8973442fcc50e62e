/*
 * Forwards each action callback to the album detail list activity's onRefresh, so every triggered
 * action reloads the list.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class AlbumDetailRefreshListener implements ActionCallback {
    final AlbumDetailListActivity activity;
    AlbumDetailRefreshListener(AlbumDetailListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        activity.onRefresh();
    }
}
