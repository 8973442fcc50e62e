/*
 * Receives the files of the album shown in PhotoPictureListActivity. A null or empty list finishes
 * the activity; otherwise the list is stored on the activity's album and handed to the adapter.
 * Album lists are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.entity.PhotoAlbum;
import com.renretec.manicure.util.MediaCallback;

import java.util.List;

class PhotoPictureDataCallback implements MediaCallback {
    final PhotoPictureListActivity activity;

    PhotoPictureDataCallback(PhotoPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(List<PhotoAlbum> albumList) {
    }

    @Override
    public void onFilesLoaded(List<FileEntity> fileList) {
        if ((fileList == null) || (fileList.size() == 0)) {
            this.activity.finish();
        } else {
            this.activity.album.fileList = fileList;
            this.activity.adapter.setItems(fileList);
        }
    }
}
