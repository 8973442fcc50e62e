/*
 * Builds the image album list from the external MediaStore on the worker thread MediaLoader
 * starts: one PhotoAlbum per bucket with its row count. The list is posted to the loader's handler
 * inside an AlbumResultTask, so the callback runs on the handler's thread. The first query asks
 * the provider to group rows through SQL placed in the selection; if that query throws,
 * queryByBucket reads every image row and groups them in memory.
 */
package com.renretec.manicure.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.renretec.manicure.entity.PhotoAlbum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AlbumQueryTask implements Runnable {

    final MediaLoader loader;
    final MediaCallback callback;

    AlbumQueryTask(MediaLoader loader, MediaCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        ContentResolver resolver = loader.context.getContentResolver();
        // COUNT(1) is aliased to count so the loop can read it by that name; it is a per-album
        // total only because of the GROUP BY in the selection.
        String[] project = new String[]{Media._ID, Media.DATA, Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME, "COUNT(1) AS count", Media.MIME_TYPE};
        // The provider wraps the selection in parentheses in its WHERE clause, so this string
        // closes and reopens them to give WHERE (0==0) GROUP BY (bucket_id), one row per bucket.
        String selection = "0==0) GROUP BY (bucket_id";
        Cursor cursor = null;
        try {
            cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, project, selection, null,
                    Media._ID + " asc");
            // On a null cursor the callback is never called.
            if (cursor == null) {
                return;
            }

            List<PhotoAlbum> list = new ArrayList<PhotoAlbum>();

            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                String imagePath = cursor.getString(cursor.getColumnIndex(Media.DATA));
                int bucketId = cursor.getInt(cursor.getColumnIndex(Media.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                String mimeType = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));

                PhotoAlbum item = new PhotoAlbum();
                item.id = id;
                item.imagePath = imagePath;
                item.buchetId = bucketId;
                item.buchetName = bucketName;
                item.count = count;
                item.mimeType = mimeType;

                list.add(item);
            }

            AlbumResultTask task = new AlbumResultTask(this, list);
            loader.handler.post(task);

        } catch (final Exception e) {
            e.printStackTrace();
            // Any exception from the grouped query or its loop ends up here and drops the partial
            // list. The fallback result is posted even when it is empty.
            List<PhotoAlbum> grouped = queryByBucket(resolver);
            loader.handler.post(new AlbumResultTask(this, grouped));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Groups rows in a LinkedHashMap, so albums keep the order in which each bucket first shows up
     * in the ascending _ID scan. Each album takes id, path, name and type from that first row and
     * counts every row. For ids 3 (bucket A), 5 (B), 7 (A) the result is A with id 3 and count 2,
     * then B with id 5 and count 1. Errors are printed, and whatever was grouped so far is
     * returned.
     */
    private List<PhotoAlbum> queryByBucket(ContentResolver resolver) {
        Map<Integer, PhotoAlbum> albums = new LinkedHashMap<Integer, PhotoAlbum>();
        String[] project = new String[]{Media._ID, Media.DATA, Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME, Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, project, null, null,
                    Media._ID + " asc");
            // A null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                int bucketId = cursor.getInt(cursor.getColumnIndex(Media.BUCKET_ID));
                PhotoAlbum item = albums.get(bucketId);
                if (item == null) {
                    item = new PhotoAlbum();
                    item.id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                    item.imagePath = cursor.getString(cursor.getColumnIndex(Media.DATA));
                    item.buchetId = bucketId;
                    item.buchetName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                    item.mimeType = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));
                    item.count = 0;
                    albums.put(bucketId, item);
                }
                item.count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<PhotoAlbum>(albums.values());
    }

}
