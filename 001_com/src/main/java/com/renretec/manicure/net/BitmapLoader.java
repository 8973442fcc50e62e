/*
 * Loads one image URL into a Bitmap off the main thread and hands the result to the builder's
 * handler for display. run waits while the same URL is marked in the map obtained from
 * ImageLoader, then marks it itself. It tries the directory cache first and otherwise downloads
 * the image into that cache before decoding it. deliver always clears the mark; a non-null bitmap
 * also goes into ImageLoader's memory cache and is posted as a BitmapDisplayTask, while a null
 * result posts nothing, so the callback never runs on failure.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class BitmapLoader implements Runnable {
    String url;
    View target;
    Context context;
    ImageCallback callback;
    /**
     * Map from ImageLoader.getHeaders(), used here as the set of URLs in progress, keyed and
     * valued by the URL; loaders sharing it wait instead of fetching the same URL twice.
     */
    private Map<String, String> loadingUrls;
    private int reqWidth;
    private int reqHeight;
    private int cacheType;
    private boolean useSimpleName;
    private Handler handler;
    private ImageFileManager fileManager;

    public BitmapLoader(BitmapLoaderBuilder builder) {
        this.context = builder.context;
        this.target = builder.target;
        this.url = builder.url;
        this.reqWidth = builder.reqWidth;
        this.reqHeight = builder.reqHeight;
        this.cacheType = builder.cacheType;
        this.useSimpleName = builder.useSimpleName;
        this.callback = builder.callback;
        this.handler = builder.handler;
        fileManager = ImageFileManager.getInstance(context);
        loadingUrls = ImageLoader.getInstance(context).getHeaders();
    }

    private Bitmap fetchBitmap(Context context, String url, int reqWidth, int reqHeight, int cacheType) {
        File file = downloadFile(context, url, cacheType);
        Bitmap loaded = file == null ? null : this.fileManager.decodeFile(file, reqWidth, reqHeight, cacheType);
        return loaded;
    }

    private File downloadFile(Context context, String url, int cacheType) {
        File file = null;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", DeviceUtils.getUserAgent(context));
            HttpResponse resp = HttpRequester.getInstance().get(url, headers);
            // Any status other than 304 is written to the cache file; a 304 leaves file null, so
            // nothing is decoded.
            if (resp.getStatusLine().getStatusCode() != 304) {
                // The name must match what loadBitmap looks up later, so both follow the same
                // useSimpleName choice.
                String fileName = useSimpleName ? fileManager.getFileName(url) : fileManager.getBaseName(url);
                file = this.fileManager.createFile(fileName, cacheType);
                this.fileManager.disableKeepAliveOnOldSdk();
                if (resp.getEntity() != null) {
                    AppUtils.copyStreamToFile(file, resp.getEntity().getContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so a later cache lookup cannot find it.
            if (file != null) {
                file.delete();
                file = null;
            }
        }
        return file;
    }

    private void load() {
        // Marks the URL before any I/O so other loaders for it wait in retryLoad.
        loadingUrls.put(this.url, url);
        Bitmap loaded;
        try {
            loaded = loadBitmap();
        } catch (Exception e) {
            e.printStackTrace();
            deliver(null);
            return;
        } catch (Throwable t) {
            deliver(null);
            throw t;
        }
        deliver(loaded);
    }

    private void retryLoad(int count) {
        // Polls once a second while another loader holds the URL; after five waits, about five
        // seconds, it loads anyway. An interrupt ends the task without loading or delivering, so
        // the callback is never called.
        if (!loadingUrls.containsKey(this.url) || count >= 5) {
            load();
            return;
        }

        try {
            Thread.sleep(1000);
            retryLoad(count + 1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Bitmap loadBitmap() {
        Bitmap loaded = null;

        // Only URLs containing "http" are loaded; anything else, including null, yields null and
        // no display.
        if (url != null && url.contains("http")) {
            // 从文件中找
            if (useSimpleName) {
                String fileName = fileManager.getFileName(url);
                loaded = fileManager.decodeFromDir(fileName, cacheType, reqWidth, reqHeight);
            } else {
                String fileName = fileManager.getBaseName(url);
                loaded = fileManager.decodeFromDir(fileName, cacheType, reqWidth, reqHeight);
            }

            if (loaded == null) {
                loaded = fetchBitmap(context, url, reqWidth, reqHeight, cacheType);
            }
        }
        return loaded;
    }

    public void deliver(Bitmap bitmap) {
        // Removed first so that waiting loaders resume even when nothing was loaded.
        loadingUrls.remove(url);
        if (bitmap != null) {
            ImageLoader.getInstance(context).getMemoryCache().put(url, bitmap);
            // The builder must have set handler; the display work runs on that handler's thread.
            handler.post(new BitmapDisplayTask(this, bitmap));
        }
    }

    @Override
    public void run() {
        retryLoad(0);
    }

}
