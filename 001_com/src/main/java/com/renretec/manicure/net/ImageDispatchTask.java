/*
 * Moves an image request onto the network pool: when run, it wraps the view, URL and callback in a
 * NetworkImageTask and submits it to the loader's networkExecutor, so the download itself runs on
 * that executor's threads.
 */
package com.renretec.manicure.net;

import android.widget.ImageView;

class ImageDispatchTask implements Runnable {

    final ImageLoader loader;
    final ImageView view;
    final String url;
    final ImageCallback callback;

    ImageDispatchTask(ImageLoader loader, ImageView view, String url, ImageCallback callback) {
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
