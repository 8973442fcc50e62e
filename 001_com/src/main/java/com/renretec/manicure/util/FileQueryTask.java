/*
 * Lists the image files of one MediaStore bucket on the worker thread MediaLoader starts, newest
 * _ID first, and posts them to the loader's handler in a FileResultTask, so the callback runs on
 * the handler's thread. A null cursor or any exception ends the task without a callback, so
 * callers can't count on onFilesLoaded arriving.
 */
package com.renretec.manicure.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.renretec.manicure.entity.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileQueryTask implements Runnable {

    final MediaLoader loader;
    final MediaCallback callback;
    final int bucketId;

    FileQueryTask(MediaLoader loader, int bucketId, MediaCallback callback) {
        this.loader = loader;
        this.bucketId = bucketId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ContentResolver resolver = loader.context.getContentResolver();
        String[] project = new String[]{Media._ID, Media.DATA, Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME, Media.MIME_TYPE};
        // bucketId is an int, so concatenating it gives a selection such as bucket_id=123 with no
        // quoting.
        String selection = Media.BUCKET_ID + "=" + bucketId;
        Cursor cursor = null;
        try {
            cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, project, selection, null,
                    Media._ID + " desc");
            if (cursor == null) {
                return;
            }

            List<FileEntity> list = new ArrayList<FileEntity>();

            while (cursor.moveToNext()) {

                String imagePath = cursor.getString(cursor.getColumnIndex(Media.DATA));
                String mimeType = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));

                FileEntity item = new FileEntity();
                // Only the path and MIME type are kept. A null DATA value makes new File throw;
                // the catch prints it and the callback is skipped.
                item.file = new File(imagePath);
                item.mimeType = mimeType;

                list.add(item);
            }

            FileResultTask task = new FileResultTask(this, list);
            loader.handler.post(task);

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
