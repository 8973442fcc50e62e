/*
 * Background job for WatermarkSaver: it decodes the source image at the saver's width and height,
 * preferring an already scaled copy, draws the watermark and text, writes the result as a JPEG
 * into the download directory and asks the media scanner to index it. Every outcome reaches the
 * SaveCallback through a task posted to the saver's handler: bitmap missing, write failed, or
 * saved, with the EXIF tag added 500 ms later.
 */
package com.renretec.manicure.net;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveWatermarkTask implements Runnable {

    final WatermarkSaver saver;
    final String name;

    final SaveCallback callback;
    final int watermarkResId;
    final String text;

    SaveWatermarkTask(WatermarkSaver saver, String name, SaveCallback callback, int watermarkResId, String text) {
        this.saver = saver;
        this.name = name;
        this.callback = callback;
        this.watermarkResId = watermarkResId;
        this.text = text;
    }

    @Override
    public void run() {
        Bitmap src = null;

        // 此处可能存在缓存文件
        final String scaleImageName = name + "_" + saver.width + "_" + saver.height;
        // Cached copies are named after the source plus the size; for example, photo at 600 by 600
        // gives photo_600_600.
        final boolean existScaledImage = ImageFileManager.getInstance(saver.context).existsInDir(
                scaleImageName, 0);

        String source = existScaledImage ? scaleImageName : name;

        // These are read from the shared singleton saver, which saveWithSize changes for every
        // later save.
        final int width = saver.width;
        final int height = saver.height;

        src = ImageFileManager.getInstance(saver.context).decodeFromDirOriginal(source,
                0, width, height, true);

        // Returning here skips the try block, whose finally would otherwise recycle src.
        if (src == null) {
            NavUtils.showResourceToast(saver.context,
                    R.string.save_image_error_bitmap_missing);

            Runnable bitmapMissing = new NotifyBitmapMissingTask(this);
            saver.handler.post(bitmapMissing);
            return;
        }

        Bitmap watermark = saver.drawWatermark(src, watermarkResId, text);
        final File downloadDir = ImageFileManager.getInstance(saver.context).getDownloadDir();
        File file = new File(downloadDir, name + ".jpg");

        try {

            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                watermark.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            saver.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // 稍后写入EXIF并通知保存成功
            Runnable notifySaved = new NotifySavedTask(this, file);
            saver.handler.postDelayed(notifySaved, 500);
        } catch (Exception e) {
            e.printStackTrace();

            Runnable notifyFailed  = new NotifySaveFailedTask(this);
            saver.handler.post(notifyFailed);
        } finally {
            // Both bitmaps are freed whether the write succeeded or threw, since the file no
            // longer needs them.
            watermark.recycle();
            src.recycle();
        }
    }

}
