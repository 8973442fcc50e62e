/*
 * Keeps one advertising image on disk in a subdirectory of the base dir that ImageFileManager
 * gives, and records its bare filename and a linked page URL in PreferenceUtils. downloadImage
 * hands the work to a BitmapDownloadTask that receives this object, and that task can reach the
 * package-level save methods. getImage later rebuilds the path from the stored filename and
 * decodes the file again. The two enable flags pick the source for getImage: the file copy wins
 * when both are set, and with neither set getImage returns null.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renretec.manicure.net.ImageFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdImageCache {
    /**
     * Name of the subdirectory below the storage base dir. saveImageToCache, getImagePath and
     * clearImages all build the same path from it, so changing it strands images already written
     * under the old name.
     */
    static final String IMAGE_DIR_KEY = "advertising_image";
    Context context;
    private ImageFileManager storage;
    /**
     * Package-visible, so code in the same package can set it; getImage returns it only when
     * memory mode is on and file mode is off.
     */
    Bitmap bitmap;

    /**
     * 内存缓存
     */
    private boolean useMemoryImage = false;

    /**
     * 文件缓存
     */
    private boolean useFileImage = false;

    public AdImageCache(Context context) {
        this.context = context;
        storage = ImageFileManager.getInstance(context);
    }

    /**
     * Writes the bitmap as JPEG at quality 50 into path/filename. FileOutputStream truncates, so
     * an existing file is replaced. I/O failures are printed and swallowed, so the caller can't
     * tell whether the file was written; the stream is closed in finally on every path.
     */
    private void writeBitmapFile(Bitmap bitmap, File path, String filename) {
        FileOutputStream out = null;

        try {
            File viewerFile = new File(path, filename);
            // Returns false when the file already exists, which is harmless because the stream
            // opened next truncates it.
            viewerFile.createNewFile();
            out = new FileOutputStream(viewerFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when external storage isn't mounted, so the image is silently not cached. Only
     * the image is written here; the caller must also call saveImageInfo with the same filename,
     * or getImagePath keeps pointing at the earlier file.
     */
    final void saveImageToCache(Bitmap image, String filename) {
        if (!storage.isExternalMounted()) {
            return;
        }

        File adImageDir = new File(storage.getBaseDir() + File.separator + IMAGE_DIR_KEY);
        if (!adImageDir.exists()) {
            // mkdir creates only this last level; if the base dir is missing it fails, and the
            // write that follows fails too, which writeBitmapFile only prints.
            adImageDir.mkdir();
        }
        writeBitmapFile(image, adImageDir, filename);
    }

    final void saveImageInfo(String imageFilename, String h5Url) {
        PreferenceUtils.putString("image_path_key", imageFilename);
        PreferenceUtils.putString("image_h5_url_key", h5Url);
    }

    /**
     * Decodes the whole image at 4 bytes per pixel with no downsampling; returns null when no
     * filename is stored or decodeFile can't read the file.
     */
    private Bitmap loadBitmap() {
        Bitmap bitmap = null;
        String filename = getImagePath();
        if (!TextUtils.isEmpty(filename)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filename, options);
        }
        return bitmap;
    }

    /**
     * Returns "" when no filename is stored, otherwise base dir, separator, subdirectory,
     * separator, name; a stored "a.jpg" gives .../advertising_image/a.jpg.
     */
    private String getImagePath() {
        String path = PreferenceUtils.getString("image_path_key", "");
        if (!TextUtils.isEmpty(path)) {
            path = storage.getBaseDir() + File.separator + IMAGE_DIR_KEY + File.separator + path;
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Deletes the files but leaves the stored filename and URL in preferences, so getImage in file
     * mode then decodes a missing file and returns null.
     */
    public void clearImages() {
        if (!storage.isExternalMounted()) {
            return;
        }
        File adImageDir = new File(storage.getBaseDir() + File.separator + IMAGE_DIR_KEY);
        if (!adImageDir.exists()) {
            return;
        }
        File[] files = adImageDir.listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    public void downloadImage(String url, String h5Url) {
        BitmapDownloadTask task = new BitmapDownloadTask(this, url, h5Url);
        task.execute();
    }

    /**
     * Compares against the stored bare filename, not the full path; a null argument throws
     * NullPointerException.
     */
    public boolean isCurrentImage(String filename) {
        String existsFileanme = PreferenceUtils.getString("image_path_key", "");
        return filename.equals(existsFileanme);
    }

    public String getH5Url() {
        return PreferenceUtils.getString("image_h5_url_key", "");
    }

    public Bitmap getImage() {
        Logger.log(useFileImage + "   " + useMemoryImage + "  " + PreferenceUtils.getString("image_path_key", ""));
        if (useFileImage) {
            return loadBitmap();
        }
        if (useMemoryImage) {
            return bitmap;
        }
        return null;
    }

    public void enableFileImage() {
        useFileImage = true;
    }

    public void enableMemoryImage() {
        useMemoryImage = true;
    }
}
