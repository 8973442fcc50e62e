/*
 * Turns a thumbnail request into a BitmapLoader that requests 120 by 120 pixels with the given
 * cache type, callback and the loader's handler. It then hands the loader to submitTask under the
 * URL.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

class ThumbnailLoadTask implements Runnable {

    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;
    final int cacheType;

    ThumbnailLoadTask(ImageLoader loader, ImageView view, String url, int cacheType, ImageCallback callback) {
        this.loader = loader;
        this.view = view;
        this.url = url;
        this.cacheType = cacheType;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapLoader bitmapLoader = new BitmapLoaderBuilder(loader.context).setTarget(view).setUrl(url)
                .setReqWidth(120).setReqHeight(120).setCacheType(cacheType).setCallback(callback)
                .setUseSimpleName(false).setHandler(loader.handler).build();

        loader.submitTask(this.url, bitmapLoader, false, cacheType);
    }

}
