/*
 * Panel toggle listener for PhotoAlbumActivity: onStart does nothing, and onStop finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PhotoAlbumActivityListener implements PanelToggleListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumActivityListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
