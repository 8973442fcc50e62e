/*
 * Receives the album list loaded for PhotoAlbumActivity. A null or empty list shows the no-photo
 * toast and finishes the activity; otherwise the adapter is given the albums. File lists are
 * ignored here.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.entity.PhotoAlbum;
import com.renretec.manicure.util.MediaCallback;
import com.renretec.manicure.util.NavUtils;

import java.util.List;

class PhotoAlbumDataCallback implements MediaCallback {
    final PhotoAlbumActivity activity;

    PhotoAlbumDataCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(List<PhotoAlbum> albumList) {
        // Null and an empty list are handled alike, so the screen never stays open with nothing to
        // pick.
        if ((albumList == null) || (albumList.size() == 0)) {
            NavUtils.showResourceToast(this.activity, R.string.no_photo_alert);
            this.activity.finish();
        } else {
            // GONE hides the spinner and frees its space.
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.adapter.setItems(albumList);
        }
    }

    @Override
    public void onFilesLoaded(List<FileEntity> fileList) {
    }
}
