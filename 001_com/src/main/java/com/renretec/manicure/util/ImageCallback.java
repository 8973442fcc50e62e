/*
 * Receives results of PhotoEditor work: either a finished bitmap or a list of prepared file
 * entities.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;

import com.renretec.manicure.entity.FileEntity;

import java.util.List;

public interface ImageCallback {

	public void onBitmapReady(Bitmap bitmap);

	public void onFilesReady(List<FileEntity> files);
}
