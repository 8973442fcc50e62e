/*
 * Manages the on-disk image cache. It resolves directories under a folder on external storage, or
 * the app cache directory when storage is not mounted, and names cache files from URLs. It creates
 * those files, reads them back as bytes or as downscaled Bitmaps, and deletes old ones. cacheType
 * 0 selects the normal directory, 1 the tag directory, and 2 the log directory, but 2 only in
 * createFile and getFileInDir. The single instance holds the application context and a one-shot
 * forceFullSize flag that decodeFile consumes, and the clearing methods serialise on the instance
 * monitor.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.Logger;

import java.io.File;
import java.io.IOException;

public class ImageFileManager {
    /**
     * Created on the first getInstance call; the contexts passed on later calls are ignored.
     */
    private static ImageFileManager instance;
    private Context context;
    /**
     * One-shot: when set, the next decodeFile uses sample size 1 and resets the flag to false.
     */
    private boolean forceFullSize;

    private ImageFileManager(Context context) {
        // A null context falls back to the application's base context; only the application
        // context is kept, so the singleton does not hold an Activity.
        if (context == null) {
            context = LehoApplication.getInstance().getBaseContext();
        }
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFileManager(context);
        }
        return instance;
    }

    /**
     * Caps the requested width at the screen width and scales the height to keep the ratio, then
     * asks BitmapUtils for a sample size from the smaller side and the pixel count. Example: with
     * a 720 screen, a 1440x960 request gives height 720*960/1440 = 480 and width 720, so 480 and
     * 345600 are passed. The options must already hold bounds from an inJustDecodeBounds decode.
     */
    private void applySampleSize(int reqWidthtmp, int reqHeighttmp, BitmapFactory.Options options) {
        int reqWidth = reqWidthtmp;
        int reqHeight = reqHeighttmp;
        if (reqWidth > AppUtils.getScreenWidth(this.context)) {
            reqHeight = AppUtils.getScreenWidth(this.context) * reqHeight / reqWidth;
            reqWidth = AppUtils.getScreenWidth(this.context);
        }
        options.inSampleSize = BitmapUtils.calculateSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth
                * reqHeight);
    }

    public static boolean isOldSdk() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    /**
     * Reads the whole file into memory and decodes it with the sample size chosen below. Returns
     * null when the file has no bytes or decoding fails; exceptions and OutOfMemoryError are
     * caught, and both also request a gc.
     */
    public Bitmap decodeFile(File file, int reqWidth, int reqHeight, int cacheType) {
        Logger.info("decode", file.getAbsolutePath());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        // Halves the size up front for memory level 3, for requests at least 1300 on both sides,
        // or for heights of 4096 or more. Because && binds tighter than ||, 1300x1000 stays at 1
        // while 500x4096 gets 2.
        if (DeviceUtils.getMemoryLevel() == 3 || reqWidth >= 1300 && reqHeight >= 1300
                || reqHeight >= 4096) {
            options.inSampleSize = 2;
        }
        // do sample in side for low memory cost
        if (DeviceUtils.getSdkVersion() < 14 || DeviceUtils.getMemoryLevel() == 3) {
            // On SDKs below 14 or at memory level 3, the bounds are read first and applySampleSize
            // replaces any value set above.
            options.inJustDecodeBounds = true;
            // The bounds are read from the bytes after the file's head marker.
            byte[] head = AppUtils.readFileBytes(file);
            if (head != null)
                BitmapFactory.decodeByteArray(head, 0, head.length, options);
            applySampleSize(reqWidth, reqHeight, options);
        }

        // forceFullSize overrides every rule above and is cleared here, so it affects this decode
        // only.
        if (this.forceFullSize) {
            this.forceFullSize = false;
            options.inSampleSize = 1;
        }
        // Must be reset, or the real decode would return no bitmap.
        options.inJustDecodeBounds = false;

        // Decode with inSampleSize
        Bitmap loaded = null;
        try {
            byte[] buffers = AppUtils.readFileBytes(file);
            // With no bytes the method skips decoding and returns null.
            if (buffers == null || buffers.length <= 0)
                return loaded;
            loaded = BitmapFactory.decodeByteArray(buffers, 0, buffers.length, options);
            if (loaded == null)
                return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        return loaded;
    }

    /**
     * Returns the file's bytes unchanged, or null when there are none; the size and cache
     * arguments do not alter the result.
     */
    public byte[] readBytes(File file, int reqWidth, int reqHeight, int cacheType) {
        Logger.info("decode", file.getAbsolutePath());
        byte[] buffers = AppUtils.readFileBytes(file);
        if (buffers == null || buffers.length <= 0)
            return null;
        return buffers;
    }

    /**
     * The url parameter is a cache file name, not a URL. Type 0 resolves it in the normal
     * directory and type 1 in the tag directory. Any other type leaves an empty path that does not
     * exist, so the result is null, and a null or empty name also gives null.
     */
    public Bitmap decodeFromDir(String url, int cacheType, int reqWidth, int reqHeight) {
        Bitmap loaded = null;
        if (!TextUtils.isEmpty(url)) {
            String filePath = "";
            switch (cacheType) {
                case 0:
                    // A separator is added only when the directory path lacks a trailing one.
                    filePath = getNormalDir().getPath().endsWith("/") ? getNormalDir().getPath() + url : getNormalDir()
                            .getPath() + "/" + url;
                    break;
                case 1:
                    filePath = getTagDir().getPath().endsWith("/") ? (getTagDir().getPath() + url) : (getTagDir()
                            .getPath() + "/" + url);
                    break;
                default:
            }
            File file = new File(filePath);
            Logger.info("FileManager", "The image path: " + file.getPath());
            if (file.exists()) {
                loaded = decodeFile(file, reqWidth, reqHeight, cacheType);
            }
        }
        return loaded;
    }

    /**
     * Sets forceFullSize for one lookup and clears it afterwards as well, because decodeFile,
     * which normally clears it, is not reached when the file is missing.
     */
    public Bitmap decodeFromDirOriginal(String url, int cacheType, int reqWidth, int reqHeight, boolean forceFullSize) {
        this.forceFullSize = forceFullSize;
        Bitmap loaded = decodeFromDir(url, cacheType, reqWidth, reqHeight);
        this.forceFullSize = false;
        return loaded;
    }

    /**
     * Only when the base path contains that folder segment, as the external folder from getBaseDir
     * does, is a subdirectory created; otherwise the base directory itself is returned and the
     * cache kinds share it.
     */
    public File getNormalDir() {
        File dir = getBaseDir();
        if (dir.getPath().contains("xiumeijia")) {
            dir = new File(getBaseDir() + File.separator + "normal_image");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    /**
     * Takes the last '/' segment and keeps what comes before its first underscore, but keeps the
     * whole segment when it starts with an underscore. For example, .../nail/abc_200x200.jpg gives
     * abc, while _x.jpg stays _x.jpg. Input without '/' is returned as is, and a null argument
     * throws.
     */
    public String getBaseName(String baseUrl) {
        String baseName = baseUrl;
        if (baseUrl.contains("/")) {
            String[] baseStr = baseUrl.split("/");
            baseName = baseStr[baseStr.length - 1];
            String imageType = null;
            if (baseName.contains("_")) {
                imageType = baseName.split("_")[0];
            }
            if (TextUtils.isEmpty(imageType))
                imageType = baseName;
            baseName = imageType;
        }
        return baseName;
    }

    /**
     * Keeps the whole last '/' segment, so abc_200x200.jpg stays whole. split drops trailing empty
     * segments, so a URL ending in '/' yields the segment before the slash.
     */
    public String getFileName(String baseUrl) {
        String baseName = baseUrl;
        if (baseUrl.contains("/")) {
            String[] baseStr = baseUrl.split("/");
            baseName = baseStr[baseStr.length - 1];
        }
        return baseName;
    }

    /**
     * Uses the same path rule as decodeFromDir; returns false for an empty name or for a type
     * other than 0 or 1.
     */
    public boolean existsInDir(String baseName, int cacheType) {
        boolean isOK = false;
        if (!TextUtils.isEmpty(baseName)) {
            String filePath = "";
            switch (cacheType) {
                case 0:
                    filePath = getNormalDir().getPath().endsWith("/") ? getNormalDir().getPath() + baseName : getNormalDir()
                            .getPath() + "/" + baseName;
                    break;
                case 1:
                    filePath = getTagDir().getPath().endsWith("/") ? (getTagDir().getPath() + baseName) : (getTagDir()
                            .getPath() + "/" + baseName);
                    break;
                default:
            }
            File file = new File(filePath);
            isOK = file.exists();
        }
        return isOK;
    }

    public File getDownloadDir() {
        File dir = getBaseDir();
        if (dir.getPath().contains("xiumeijia")) {
            dir = new File(getBaseDir() + File.separator + "download_image");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    /**
     * Maps types 0, 1 and 2 to the normal, tag and log directories; for any other type the parent
     * is null and the name resolves as a relative path. An existing file is returned as is, and a
     * failed create is only logged, so callers still receive a File.
     */
    public File createFile(String filename, int cacheType) {
        File file = null;
        File baseDir = null;
        switch (cacheType) {
            case 0:
                baseDir = getNormalDir();
                break;
            case 1:
                baseDir = getTagDir();
                break;
            case 2:
                baseDir = getLogDir();
                break;
        }
        file = new File(baseDir, filename);
        try {
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Performs the same lookup as decodeFromDir but returns raw bytes through readBytes.
     */
    public byte[] readBytesFromDir(String url, int cacheType, int reqWidth, int reqHeight) {
        byte[] loaded = null;
        if (!TextUtils.isEmpty(url)) {
            String filePath = "";
            switch (cacheType) {
                case 0:
                    filePath = getNormalDir().getPath().endsWith("/") ? getNormalDir().getPath() + url : getNormalDir()
                            .getPath() + "/" + url;
                    break;
                case 1:
                    filePath = getTagDir().getPath().endsWith("/") ? (getTagDir().getPath() + url) : (getTagDir()
                            .getPath() + "/" + url);
                    break;
                default:
            }
            File file = new File(filePath);
            if (file.exists()) {
                loaded = readBytes(file, reqWidth, reqHeight, cacheType);
            }
        }
        return loaded;
    }

    public File getTagDir() {
        File dir = getBaseDir();
        if (dir.getPath().contains("xiumeijia")) {
            dir = new File(getBaseDir() + File.separator + "tag_image");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    /**
     * Resolves a path under the directory for the given type without creating or checking
     * anything.
     */
    public File getFileInDir(String filePath, int cacheType) {
        File file = null;
        File baseDir = null;
        switch (cacheType) {
            case 0:
                baseDir = getNormalDir();
                break;
            case 1:
                baseDir = getTagDir();
                break;
            case 2:
                baseDir = getLogDir();
                break;
        }
        file = new File(baseDir, filePath);
        return file;
    }

    public File getTempDir() {
        File dir = getBaseDir();
        if (dir.getPath().contains("xiumeijia")) {
            dir = new File(getBaseDir() + File.separator + "temp");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    public File getLogDir() {
        File dir = getBaseDir();
        if (dir.getPath().contains("xiumeijia")) {
            dir = new File(getBaseDir().getPath() + File.separator + "log");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir;
    }

    /**
     * Evaluated again on every call, so every directory getter follows the current mount state.
     * When storage is not mounted, the app's cache directory is used and no folder is created.
     */
    public File getBaseDir() {
        File baseDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "xiumeijia");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!baseDir.exists())
                baseDir.mkdir();
        } else {
            baseDir = this.context.getCacheDir();
        }
        return baseDir;
    }

    public void disableKeepAliveOnOldSdk() {
        // Turn off HTTP keep-alive below SDK 8
        if (ImageFileManager.isOldSdk()) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Deletes the top-level files in the tag and normal directories; subdirectories that still
     * hold files remain, because delete fails on them. The sweep started in between calls
     * clearExpired, which is synchronized on this instance, so it runs only after clearAll
     * returns.
     */
    public synchronized void clearAll() {

        // Delete old files
        File dir = getTagDir();
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        clearInBackground();
        dir = getNormalDir();
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Starts a thread whose only job is to call clearInBackground, which in turn starts a second
     * thread for the sweep.
     */
    public void startBackgroundClear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageFileManager.this.clearInBackground();
            }
        }).start();
    }

    /**
     * Deletes files in the normal directory last modified at least 172800000 ms (48 hours) ago, or
     * every file there when external storage is not mounted. Example: a file touched 50 hours ago
     * is 180000000 ms old and is removed.
     */
    public synchronized void clearExpired() {

        File dir = getNormalDir();
        long limit = System.currentTimeMillis();
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (limit - file.lastModified() >= 172800000L
                            || !isExternalMounted()) {
                        file.delete();
                        Logger.info("FileManager", "fileTime:" + file.lastModified() + ", currenTime:"
                                + System.currentTimeMillis() + ",limit:172800000");
                    }
                }
            }
        }
    }

    /**
     * Returns at once; the sweep waits for this instance's monitor on its own thread.
     */
    public synchronized void clearInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageFileManager.this.clearExpired();
            }
        }).start();
    }

    public boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
