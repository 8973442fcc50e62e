/*
 * Posted by BitmapLoadTask after a successful decode; wraps the bitmap in a BitmapDrawable with
 * the task's context resources and passes it, the path and the view, cast to ImageView, to the
 * callback.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class DisplayLoadedBitmapTask implements Runnable {

    final BitmapLoadTask task;
    final Bitmap bitmap;

    DisplayLoadedBitmapTask(BitmapLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onImageLoaded(new BitmapDrawable(task.context.getResources(), bitmap), task.url,
                (ImageView) task.view);
    }

}
