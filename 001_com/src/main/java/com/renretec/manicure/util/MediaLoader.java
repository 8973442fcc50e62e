/*
 * Starts a new thread for each request to query MediaStore, and the task posts its result back
 * through a shared Handler.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.os.Handler;

public class MediaLoader {

    Context context;
    private static MediaLoader instance;

    /**
     * Built with no Looper argument, the Handler binds to the thread that first calls getInstance,
     * which must have a Looper; every result is delivered on that thread.
     */
    Handler handler = new Handler();

    private MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized, and the first caller's context is kept for every later query.
     */
    public static MediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaLoader(context);
        }

        return instance;
    }

    public void loadFilesInBucket(int bucketId, MediaCallback callback) {
        FileQueryTask task = new FileQueryTask(this, bucketId, callback);
        Thread t = new Thread(task);
        t.start();

    }

    public void loadAlbums(MediaCallback callback) {
        AlbumQueryTask task = new AlbumQueryTask(this, callback);
        Thread t = new Thread(task);
        t.start();
    }

}
