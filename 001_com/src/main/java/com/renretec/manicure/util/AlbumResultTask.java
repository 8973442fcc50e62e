/*
 * Delivers an AlbumQueryTask's list to that task's callback; because it is posted to MediaLoader's
 * handler, onAlbumsLoaded runs on the handler's thread.
 */
package com.renretec.manicure.util;

import java.util.List;

class AlbumResultTask implements Runnable {

    final AlbumQueryTask queryTask;
    final List albums;

    AlbumResultTask(AlbumQueryTask queryTask, List albums) {
        this.queryTask = queryTask;
        this.albums = albums;
    }

    @Override
    public void run() {
        queryTask.callback.onAlbumsLoaded(albums);
    }
}
