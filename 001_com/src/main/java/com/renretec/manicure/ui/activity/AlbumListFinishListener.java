/*
 * Adapts the panel toggle listener so that its stop callback finishes the held AlbumListActivity,
 * while its start callback does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class AlbumListFinishListener implements PanelToggleListener {

    final AlbumListActivity activity;

    AlbumListFinishListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
