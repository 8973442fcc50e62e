/*
 * Posted by BitmapLoadTask when decoding yields no bitmap; calls the callback with a null
 * drawable, so the caller learns the load failed.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

class DisplayPlaceholderTask implements Runnable {

    final BitmapLoadTask task;
    DisplayPlaceholderTask(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onImageLoaded(null, task.url,
                (ImageView) task.view);
    }

}
