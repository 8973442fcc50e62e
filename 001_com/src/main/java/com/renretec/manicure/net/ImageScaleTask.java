/*
 * Created by ImageLoader.displayAsync with showEmpty after a memory-cache miss. It runs on the
 * cached pool and builds a BitmapLoader with the caller's dimensions. submitTask then sends it to
 * the local pool if a file for url exists in the showEmpty cache type, or otherwise to the network
 * pool while the network is allowed.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

/**
 * Like ImageLoadTask, but the cache type comes from the caller's showEmpty instead of loader.mode,
 * and setUseSimpleName is true.
 */
class ImageScaleTask implements Runnable {
    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;
    final int width;
    final int height;
    final int mode;

    ImageScaleTask(ImageLoader loader, ImageView view, String url, int width, int height, int mode, ImageCallback callback) {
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
                .setUseSimpleName(true)
                .setHandler(loader.handler).build();
        loader.submitTask(url, task, false, mode);

    }

}
