/*
 * First stage of ImageLoader.display with a size. It runs on the cached pool, builds a
 * BitmapLoader for the view and url, and passes it to submitTask, which picks the local or the
 * network pool.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

class ImageLoadTask implements Runnable {
    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;
    final int width;
    final int height;
    final int mode;

    ImageLoadTask(ImageLoader loader, ImageView view, String url, int width, int height, int mode, ImageCallback callback) {
        this.loader = loader;
        this.view = view;
        this.url = url;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapLoader task = new BitmapLoaderBuilder(loader.context)
                .setTarget(view)
                .setUrl(url)
                .setReqWidth(width)
                .setReqHeight(height)
                .setCacheType(mode)
                .setCallback(callback)
                .setUseSimpleName(false)
                .setHandler(loader.handler).build();

        // mode serves both as the loader's cache type and as submitTask's disk lookup type, so the
        // disk check looks in the cache type the loader was given. Its value was copied from the
        // shared loader.mode when display ran.
        loader.submitTask(url, task, false, mode);
    }

}
