/*
 * Runs on the loader's handler thread and hands the decoded bitmap to the loader's callback,
 * wrapped as a drawable built with the loader's context resources, then fires the shared event
 * hub.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renretec.manicure.util.BoolEventHub;

class BitmapDisplayTask implements Runnable {
    final Bitmap bitmap;
    final BitmapLoader loader;

    BitmapDisplayTask(BitmapLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        BitmapDrawable drawable = new BitmapDrawable(loader.context.getResources(), bitmap);
        // The loader's target must be an ImageView, or this cast throws.
        loader.callback.onImageLoaded(drawable, loader.url, (ImageView) loader.target);
        BoolEventHub.getInstance().trigger();
    }
}
