/*
 * First stage of the three-argument display. It runs on ImageLoader's cached pool and only moves
 * the request onto the network pool as a NetworkImageTask. It skips submitTask, so neither the
 * disk check nor the allowNetwork flag applies to it.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

class ImageFetchTask implements Runnable {
    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;

    ImageFetchTask(ImageLoader loader, ImageView view, String url, ImageCallback callback) {
        this.loader = loader;
        this.view = view;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetworkImageTask networkImageTask = new NetworkImageTask(loader, view, url, callback);
        loader.networkExecutor.execute(networkImageTask);
    }
}
