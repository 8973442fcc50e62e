/*
 * Runs on ImageLoader's handler and hands a downloaded bitmap, wrapped in a BitmapDrawable, to the
 * caller's ImageCallback; the task's view must be an ImageView, or the cast fails.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class DisplayBitmapTask implements Runnable {

    final NetworkImageTask task;
    final Bitmap bitmap;

    DisplayBitmapTask(NetworkImageTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onImageLoaded(new BitmapDrawable(task.imageLoader.context.getResources(), bitmap), task.url,
                (ImageView) task.view);
    }

}
