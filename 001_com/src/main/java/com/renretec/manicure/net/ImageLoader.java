/*
 * Process-wide image loader. Each display call first tries the memory cache. On a miss it queues a
 * small task on a cached thread pool, and that task builds the real loader and calls submitTask.
 * submitTask sends the loader to a local pool when a file for the url exists on disk, and to a
 * network pool otherwise. Network submissions stop while allowNetwork is false, which only
 * onToggled changes, and register() adds this loader to BoolEventHub. The shared mode field
 * carries the cache type from display calls into the tasks they create.
 */
package com.renretec.manicure.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.BoolEventHub;
import com.renretec.manicure.util.BoolListener;
import com.renretec.manicure.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class ImageLoader implements BoolListener {
    private static ImageLoader instance;
    public static ThreadFactory threadFactory = new PoolThreadFactory();
    /**
     * Read only by submitTask and written only by onToggled. Tasks already handed to the network
     * pool are not affected by a change.
     */
    private boolean allowNetwork = true;
    private ImageMemoryCache memoryCache;
    private ImageFileManager diskCache;
    /**
     * These deques back the two pools. localTaskQueue is trimmed at 20 entries by submitTask and
     * displayTask, while networkTaskQueue is never trimmed here.
     */
    private LifoBlockingDeque<Runnable> localTaskQueue;
    private LifoBlockingDeque<Runnable> networkTaskQueue;
    private Executor cachedExecutor;
    private Executor localExecutor;
    private Map<String, String> headers;

    ExecutorService networkExecutor;

    /**
     * Handler() binds to the Looper of the thread that builds the singleton, so the first
     * getInstance call must come from a thread with a Looper. The tasks hand this handler to the
     * loaders they build.
     */
    Handler handler = new Handler();

    Context context;

    private ImageLoader(Context context) {
        // Only the application context is stored, so the singleton holds no Activity.
        // ImageMemoryCache reads the memory class from the caller's context but does not keep that
        // context.
        this.context = context.getApplicationContext();

        diskCache = ImageFileManager.getInstance(this.context);

        networkTaskQueue = new LifoBlockingDeque<Runnable>();

        localTaskQueue = new LifoBlockingDeque<Runnable>();

        memoryCache = new ImageMemoryCache(context);

        headers = new HashMap<String, String>();

        cachedExecutor = Executors.newCachedThreadPool();

        // Both pools use CallerRunsPolicy, so a rejected task runs on the thread that called
        // execute instead of being lost. For displayTask that is the display caller's own thread.
        // Both pools use NamedThreadFactory with priority 1 and the same name prefix.
        localExecutor = new ThreadPoolExecutor(3, 4, 1000,
                TimeUnit.MILLISECONDS, localTaskQueue,
                newThreadFactory(1, "uil-pool-"),
                new ThreadPoolExecutor.CallerRunsPolicy());

        networkExecutor = new ThreadPoolExecutor(4, 5, 1000,
                TimeUnit.MILLISECONDS, networkTaskQueue,
                newThreadFactory(1, "uil-pool-"),
                new ThreadPoolExecutor.CallerRunsPolicy());

    }

    /**
     * Lazy creation under the class lock. After the first call, the context argument is ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    private ThreadFactory newThreadFactory(int threadPriority,
                                           String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    /**
     * If a file for this URL and the task's cache type is on disk, the task goes to the local
     * pool. Otherwise it goes to the network pool, but only while the network is allowed. When it
     * is not, the task is dropped without running, and its callback never fires.
     */
    void submitTask(String url, Runnable runnable, boolean force, int cacheType) {
        // A file counts as cached only if it exists under getBaseName(url) in the directory for
        // cacheType. The force flag is never consulted.
        File f = diskCache.getFileInDir(diskCache.getBaseName(url), cacheType);
        if (f != null && f.exists()) {
            localExecutor.execute(runnable);
            // This check runs after execute. When 20 or more runnables are waiting, one is taken
            // off the deque's last end and never runs, so its callback never fires.
            if (localTaskQueue.size() >= 20) {
                localTaskQueue.removeLast();
            }
        } else if (allowNetwork) {
            networkExecutor.execute(runnable);
        }
    }

    /**
     * Returns "" for a null, empty or "-1" id, and a size of 0 becomes 300. Example:
     * buildUrl("abc", 0, 120) ends in "abc_300_120". A single-space id passes these checks and
     * yields the exact string that display() rejects.
     */
    public String buildUrl(String url, int width, int height) {
        String img_url = "";
        if (url != null && !url.equals("-1") && !TextUtils.isEmpty(url)) {
            img_url = "http://img.photos.example/image/getimage/" + url + "_"
                    + (width == 0 ? 300 : width) + "_"
                    + (height == 0 ? 300 : height);
            Logger.info("image_url", "url : " + img_url);
        }
        return img_url;
    }

    public void register() {
        BoolEventHub.getInstance().addListener(this);
    }

    public void display(ImageView imageView, String url, int width, int height,
                        ImageCallback callback) {
        // This literal equals buildUrl(" ", 0, 0). Such a request returns at once with no
        // callback.
        if ("http://img.photos.example/image/getimage/ _300_300".equals(url)) {
            return;
        }
        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {

            // A cached bitmap is used only when it is not recycled and the view's tag still equals
            // url. Otherwise the entry is dropped from both cache tiers and the load goes async.
            // url must not be null, because LruCache.get rejects a null key.
            if (!bitmap.isRecycled()
                    && url.equals(imageView.getTag())) {
                imageView.setImageDrawable(new BitmapDrawable(context
                        .getResources(), bitmap));
                BoolEventHub.getInstance().trigger();
                return;
            } else {
                memoryCache.remove(url);
            }
        }

        // mode is read from the shared field at this moment, so a later display call with another
        // showEmpty does not change this task.
        ImageLoadTask imageLoadTask = new ImageLoadTask(this, imageView, url, width, height, mode, callback);
        cachedExecutor.execute(imageLoadTask);
    }

    /**
     * This mode is shared by every request. Any display call with showEmpty overwrites it, and
     * each task keeps the value that is current when its display call is made.
     */
    int mode = 0;

    public void display(ImageView imageView, String url, int width, int height,
                        ImageCallback callback, int showEmpty) {
        mode = showEmpty;
        display(imageView, url, width, height, callback);

    }

    public void display(ImageView imageView, String url, int width, int height,
                        ImageCallback callback, int showEmpty,
                        boolean LocalAndNetWork) {
        display(imageView, url, width, height, callback, showEmpty);

    }

    public void display(final ImageView imageView, final String url,
                        final ImageCallback callback) {

        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {

            if (!bitmap.isRecycled()
                    && url.equals(imageView.getTag())) {
                callback.onImageLoaded(BitmapUtils.bitmapToDrawable(bitmap), url, imageView);
                return;
            } else {
                memoryCache.remove(url);
            }
        }

        ImageFetchTask imageFetchTask = new ImageFetchTask(this, imageView, url, callback);
        // Any exception from execute, such as RejectedExecutionException, drops the request
        // silently with no callback.
        try {
            cachedExecutor.execute(imageFetchTask);
        } catch (Exception e) {
            return;
        }

    }

    public void display(final ImageView imageView, final String url,
                        final ImageCallback callback, int showEmpty) {
        if ("http://img.photos.example/image/getimage/ _300_300".equals(url)) {
            return;
        }
        mode = showEmpty;
        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {

            // Unlike the overloads that take a size, this path checks no view tag, so any
            // non-recycled cached bitmap goes to the callback.
            if (!bitmap.isRecycled()) {
                callback.onImageLoaded(BitmapUtils.bitmapToDrawable(bitmap), url, imageView);
                return;
            } else {
                memoryCache.remove(url);
            }
        }


        // showEmpty reaches the task directly and is also stored in the shared mode above.
        ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, imageView, url, showEmpty, callback);
        cachedExecutor.execute(thumbnailLoadTask);
    }

    public void display(ImageView imageView, String url,
                        ImageCallback callback, int showEmpty,
                        boolean LocalAndNetWork) {

        display(imageView, url, callback, showEmpty);
    }

    @Override
    public void onToggled(boolean allowNetwork) {
        // Takes effect only for later submitTask calls. Tasks already queued on the network pool
        // still run.
        this.allowNetwork = allowNetwork;
    }

    public void destroy() {
        // ImageMemoryCache.clear empties only the weak tier, so bitmaps in the LRU tier stay
        // cached. The singleton and its pools also remain after destroy.
        memoryCache.clear();
        BoolEventHub.getInstance().removeListener(this);
    }

    public void displayAsync(ImageView imageView, String url, int width,
                             int height, ImageCallback callback) {

        // The cache type comes from the shared mode, so it is whatever the last showEmpty call
        // set, or 0 before any such call.
        ImageResizeTask imageResizeTask = new ImageResizeTask(this, imageView, url, width, height, mode, callback);
        cachedExecutor.execute(imageResizeTask);
    }

    public void displayAsync(ImageView imageView, String url, int width,
                             int height, ImageCallback callback, int showEmpty) {
        if ("http://img.photos.example/image/getimage/ _300_300".equals(url)) {
            return;
        }
        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {

            if (!bitmap.isRecycled()
                    && url.equals(imageView.getTag())) {
                imageView.setImageDrawable(BitmapUtils.bitmapToDrawable(bitmap));
                BoolEventHub.getInstance().trigger();
                return;
            } else {
                memoryCache.remove(url);
            }
        }

        // This overload passes showEmpty to the task without writing the shared mode field.
        ImageScaleTask imageScaleTask = new ImageScaleTask(this, imageView, url, width, height, showEmpty, callback);
        try {
            cachedExecutor.execute(imageScaleTask);
        } catch (Exception e) {
            return;
        }
    }

    public void displayAsync(final ImageView imageView, final String url,
                             final ImageCallback callback) {
        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            if (!bitmap.isRecycled()
                    && url.equals(imageView.getTag())) {
                callback.onImageLoaded(BitmapUtils.bitmapToDrawable(bitmap), url, imageView);
                return;
            } else {
                memoryCache.remove(url);
            }
        }

        ImageDispatchTask imageDispatchTask = new ImageDispatchTask(this, imageView, url, callback);
        try {
            cachedExecutor.execute(imageDispatchTask);
        } catch (Exception e) {
            return;
        }
    }

    public ImageMemoryCache getMemoryCache() {
        return memoryCache;
    }

    public void displayTask(final ImageView imageView, String url, int width,
                            int height, ImageCallback callback) {
        // 先内存中取，没有的情况下异步加载图片到内存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            // On a hit there is no tag check and no callback: the bitmap goes straight into the
            // view.
            if (!bitmap.isRecycled()) {
                imageView.setImageDrawable(BitmapUtils.bitmapToDrawable(bitmap));
                return;
            } else {
                memoryCache.remove(url);
            }
        }
        // Here the trim happens before execute, unlike in submitTask. The task then goes to the
        // local pool directly, with no disk check and regardless of allowNetwork.
        if (localTaskQueue.size() >= 20) {
            localTaskQueue.removeLast();
        }
        BitmapLoadTask loadTask = new ImageLoadBuilder(context).setView(imageView).setUrl(url).setWidth(width).setHeight(height).setCallback(callback).build();

        localExecutor.execute(loadTask);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

}
