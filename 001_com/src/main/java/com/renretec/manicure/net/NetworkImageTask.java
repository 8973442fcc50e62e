/*
 * Downloads an image over HTTP on an executor thread and decodes the response body into a bitmap.
 * It stores the bitmap in ImageLoader's memory cache under its URL and posts a DisplayBitmapTask
 * to the loader's handler.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkImageTask implements Runnable {

    final ImageLoader imageLoader;
    View view;
    String url;
    ImageCallback callback;

    public NetworkImageTask(ImageLoader imageLoader, View view, String url, ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.view = view;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        URL cUrl = null;
        try {
            cUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL ends the task without any callback.
            return;
        }
        try {
            connection = (HttpURLConnection) cUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            Bitmap d = BitmapFactory.decodeStream(is);
            // A body that does not decode produces no callback, and neither do the I/O errors
            // caught below.
            if (d != null) {
                ImageLoader.getInstance(imageLoader.context).getMemoryCache().put(url, d);
                imageLoader.handler.post(new DisplayBitmapTask(this, d));
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
