/*
 * Receives MediaLoader results on the handler's thread: either one bucket's files or the album
 * list.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.entity.PhotoAlbum;

import java.util.List;

public interface MediaCallback {

    void onFilesLoaded(List<FileEntity> files);

    void onAlbumsLoaded(List<PhotoAlbum> albums);

}
