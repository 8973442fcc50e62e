/*
 * Singleton that saves an image to the download directory with a logo and an "@" text line drawn
 * in its lower-left corner. save starts a SaveWatermarkTask thread, which calls drawWatermark and
 * later, through its posted tasks, writeExifMake. The width and height fields, 600 by default, set
 * the size the source is decoded at and persist across saves.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Handler;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

import java.io.File;
import java.io.IOException;

/**
 * 保存带有水印的图片到下载目录
 *
 */
public class WatermarkSaver {

    int width, height;
    Context context;
    /**
     * Created with the singleton, so callbacks posted here run on the looper of the thread that
     * first calls getInstance.
     */
    Handler handler = new Handler();

    private WatermarkSaver(Context context) {
        this.context = context;
        width = height = 600;
    }

    private static WatermarkSaver instance;


    /**
     * 获得保存器实例
     */
    public static WatermarkSaver getInstance(Context context) {
        // Only the first caller's context is kept, because the instance lives in a static field.
        if (instance == null) {
            instance = new WatermarkSaver(context);
        }
        return instance;
    }

    void writeExifMake(File output){
        ExifInterface exif;
        try {
            exif = new ExifInterface(output.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, "http://www.nailapp.example/");
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将准备保存的原图,先缩放为指定大小的缓存,再叠加水印,最后保存
     */
    public void saveWithSize(String url, int watermarkRes, String watermarkString, int width, int height, SaveCallback saveCallback) {
        this.height = height;
        this.width = width;
        save(url, watermarkRes, watermarkString, saveCallback);
    }

    /**
     * 原图叠加水印,并保存到下载目录
     */
    public void save(String url, int watermarkRes, String watermarkString, SaveCallback saveCallback) {
        // An unmounted card only shows a toast; the save thread still starts.
        if (!ImageFileManager.getInstance(context).isExternalMounted()) {
            NavUtils.showResourceToast(context,R.string.sd_dir_not_mounted);
        }
        new Thread(new SaveWatermarkTask(this, url, saveCallback, watermarkRes, watermarkString)).start();
    }

    final Bitmap drawWatermark(Bitmap source, int watermarkRes, String watermarkString) {
        // Each side is scaled to 8/9; for example, 900 by 600 becomes 800 by 533. An immutable
        // result is replaced by a mutable full-size copy of the source.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, source.getWidth() * 8 / 9, source.getHeight() * 8 / 9, false);
        if (!bitmap.isMutable()) {
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        }

        Bitmap watermarkSource = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
        int scaleWidth = bitmap.getWidth() / 2;
        int scaleHeight = scaleWidth / 3;

        // For a landscape image, the logo height is 1/8 of the image height, so 533 gives a 198 by
        // 66 logo. Otherwise, including square images, the logo width is half the image width, so
        // 533 wide gives 266 by 88.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            scaleHeight = bitmap.getHeight() / 8;
            scaleWidth = scaleHeight * 3;
        }

        Bitmap watermark = Bitmap.createScaledBitmap(watermarkSource, scaleWidth, scaleHeight, true);

        int bitmapHeight = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        final int padding = 10;
        int watermarkTop = bitmapHeight - watermark.getHeight() - padding;
        canvas.drawBitmap(watermark, padding, watermarkTop, null);

        // For the 198 by 66 logo on an 800 by 533 image: the text size is 16, the logo top is 457,
        // the text baseline is 457 + 49 = 506 and the text starts at 10 + 198 + 10 = 218.
        int textSize = watermark.getHeight() / 4;
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(
                R.color.image_detail_username_color));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(textSize);
        int textLeft = padding + watermark.getWidth() + padding;
        int textBottom = watermarkTop + watermark.getHeight() * 3 / 4;
        canvas.drawText("@" + watermarkString, textLeft, textBottom, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
        canvas.restore();

        watermark.recycle();
        watermarkSource.recycle();

        return bitmap;
    }

}
