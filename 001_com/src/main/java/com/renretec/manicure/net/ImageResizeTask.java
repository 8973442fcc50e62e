/*
 * Created by ImageLoader.displayAsync(view, url, width, height, callback), which captures the
 * shared mode at that call. run executes on the cached pool, so building the loader and the disk
 * check in submitTask stay off the caller's thread.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

/**
 * Like ImageLoadTask, but builds a GifLoader instead. submitTask chooses the pool.
 */
class ImageResizeTask implements Runnable {
    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;
    final int width;
    final int height;
    final int mode;

    ImageResizeTask(ImageLoader loader, ImageView view, String url, int width, int height, int mode, ImageCallback callback) {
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

        GifLoader task = new GifLoaderBuilder(loader.context)
                .setTarget(view)
                .setUrl(url)
                .setReqWidth(width)
                .setReqHeight(height)
                .setCacheType(mode)
                .setCallback(callback)
                .setUseSimpleName(false)
                .setHandler(loader.handler).build();
        // mode is used both as the loader's cache type and as submitTask's disk lookup type.
        loader.submitTask(url, task, false, mode);
    }

}
