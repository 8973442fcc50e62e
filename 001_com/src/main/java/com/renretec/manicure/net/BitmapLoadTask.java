/*
 * Decodes a local image file at a reduced size on a worker thread and posts the result to the
 * Handler's thread. run waits until no other task is decoding the same path, marks the path in a
 * map shared through ImageLoader, decodes, unmarks it, then posts either the bitmap, which is also
 * put in ImageLoader's memory cache, or a placeholder notice with no drawable.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.util.BitmapUtils;

import java.util.Map;

public class BitmapLoadTask implements Runnable {

    /**
     * Bound to the looper of the constructing thread, so construct the task on the thread where
     * callbacks should run.
     */
    private Handler handler = new Handler();

    Context context;
    View view;
    String url;
    private int reqWidth;
    private int reqHeight;
    ImageCallback callback;
    private Map<String, String> loadingUrls;

    public BitmapLoadTask(ImageLoadBuilder builder) {
        this.context = builder.context;
        this.view = builder.view;
        this.url = builder.url;

        this.reqWidth = builder.width;
        this.reqHeight = builder.height;
        this.callback = builder.callback;
        // Used as the set of paths currently being decoded; each key and its value are the same
        // path.
        this.loadingUrls = ImageLoader.getInstance(context).getHeaders();
    }

    /**
     * Polls every 500 ms, by recursion, until the path is no longer marked by another task.
     */
    private void waitAndLoad() {
        if (!loadingUrls.containsKey(url)) {
            decodeAndDeliver();
        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitAndLoad();
        }
    }

    private void decodeAndDeliver() {
        Bitmap bitmap = null;
        loadingUrls.put(url, url);

        BitmapFactory.Options options = null;

        // Unless both sizes are positive, options stays null, nothing is decoded and the
        // placeholder is posted. Example: 200 by 300 passes 200 and 60000 to calculateSampleSize.
        if (reqWidth > 0 && reqHeight > 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);

            options.inSampleSize = BitmapUtils.calculateSampleSize(options,
                    Math.min(reqWidth, reqHeight), reqWidth * reqHeight);

            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }

        try {
            // Only a non-empty MIME type other than BMP or GIF is decoded; any other file ends
            // with the placeholder.
            if (options != null && !TextUtils.isEmpty(options.outMimeType)
                    && !options.outMimeType.equals("image/bmp")
                    && !options.outMimeType.equals("image/gif")) {
                bitmap = BitmapFactory.decodeFile(url, options);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // The path is unmarked even after an OutOfMemoryError, so tasks waiting on it can go
            // on.
            loadingUrls.remove(url);
            if (null != bitmap) {
                handler.post(new DisplayLoadedBitmapTask(this, bitmap));
                ImageLoader.getInstance(context).getMemoryCache().put(url, bitmap);
            } else {
                handler.post(new DisplayPlaceholderTask(this));
            }
        }

    }

    @Override
    public void run() {
        waitAndLoad();
    }
}
