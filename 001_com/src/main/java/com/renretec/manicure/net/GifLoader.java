/*
 * Follows the same flow as BitmapLoader for animated GIFs, but keeps raw bytes instead of a
 * decoded bitmap. run waits while the URL is marked in the shared in-progress map, then reads the
 * cached file or downloads it. deliver posts non-null bytes to the handler as a GifDisplayTask.
 * Nothing goes into the memory cache and the event hub is not triggered; a null result posts
 * nothing.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Gif图片加载
 */
public class GifLoader implements Runnable {
    String url;
    View target;
    private Context context;
    ImageCallback callback;
    /**
     * In-progress URL map obtained from ImageLoader; retryLoad waits on it, load marks it and
     * deliver clears it.
     */
    private Map<String, String> loadingUrls;
    private int reqWidth;
    private int reqHeight;
    private int cacheType;
    private boolean useSimpleName;
    private Handler handler;
    private ImageFileManager fileManager;

    public GifLoader(GifLoaderBuilder builder) {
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

    private File downloadFile(Context context, String url, int cacheType) {
        File file = null;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", DeviceUtils.getUserAgent(context));
            HttpResponse resp = HttpRequester.getInstance().get(url, headers);
            // On a 304 or any other non-2xx status the file stays null, so nothing is read and nothing is delivered.
            int statusCode = resp.getStatusLine().getStatusCode();
            if (statusCode >= 200 && statusCode < 300) {
                // The file name follows useSimpleName: either the whole last URL segment or the
                // part before its first underscore.
                String fileName = useSimpleName ? fileManager.getFileName(url) : fileManager.getBaseName(url);
                file = this.fileManager.createFile(fileName, cacheType);
                this.fileManager.disableKeepAliveOnOldSdk();
                if (resp.getEntity() != null) {
                    AppUtils.copyStreamToFile(file, resp.getEntity().getContent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes a partial file so it is not later read back from the cache as a complete
            // GIF.
            if (file != null) {
                file.delete();
                file = null;
            }
        }
        return file;
    }

    private void load() {
        // Marks the URL before loading so concurrent loaders of it wait in retryLoad.
        loadingUrls.put(this.url, url);
        byte[] loaded;
        try {
            loaded = loadBytes();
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
        // Waits one second per round while another loader holds the URL, for at most five rounds,
        // then loads regardless. An interrupt ends the task with nothing loaded or delivered.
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

    private byte[] fetchBytes(Context context, String url, int reqWidth, int reqHeight, int cacheType) {
        File file = downloadFile(context, url, cacheType);
        // The sizes are passed through, but readBytes returns the file whole, so GIFs are never
        // resampled.
        byte[] loaded = file == null ? null : this.fileManager.readBytes(file, reqWidth, reqHeight, cacheType);
        return loaded;
    }

    private byte[] loadBytes() {
        byte[] loaded = null;

        // Only URLs containing "http" are handled; any other value, and null, gives null and no
        // display.
        if (url != null && url.contains("http")) {
            // 从文件中找
            String fileName = fileManager.getBaseName(url);
            loaded = fileManager.readBytesFromDir(fileName, cacheType, reqWidth, reqHeight);

            if (loaded == null) {
                loaded = fetchBytes(context, url, reqWidth, reqHeight, cacheType);
            }
        }
        return loaded;
    }

    public void deliver(byte[] bytes) {
        // Cleared even on failure so that waiters stop polling early.
        loadingUrls.remove(url);
        if (bytes != null) {
            handler.post(new GifDisplayTask(this, bytes));
        }
    }

    @Override
    public void run() {
        retryLoad(0);
    }

}
