/*
 * Runs on the loader's handler thread and turns downloaded GIF bytes into a GifDrawable for the
 * loader's callback; bytes that fail to parse are logged and the callback is not called.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifDisplayTask implements Runnable {
    final byte[] data;
    final GifLoader loader;

    GifDisplayTask(GifLoader loader, byte[] data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            GifDrawable drawable = new GifDrawable(data);
            loader.callback.onImageLoaded(drawable, loader.url, (ImageView) loader.target);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
