/*
 * Panel callback for the album collect screen. Opening the panel shows the collect menu, and
 * closing it finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class AlbumCollectListener implements PanelToggleListener {
    final AlbumCollectActivity activity;

    AlbumCollectListener(AlbumCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showCollectMenu();
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
