package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.ImageFileUtil;

import java.io.File;

/**
 * Finds the cached image for the current post and prepares a smaller copy to share.
 */
class ThirdShareImageTask
  implements Runnable
{
  final ThirdShareActivity activity;
  final ImageFileManager entity;

  ThirdShareImageTask(ThirdShareActivity paramThirdShareActivity, ImageFileManager paramImageFileManager)
  {
    this.activity = paramThirdShareActivity;
    this.entity = paramImageFileManager;
  }

  // copies the image to the cache and stores a thumbnail of at most 300x300 for sharing
  private void saveScaledImage(File paramFile)
  {
    String str1;
    if ((paramFile != null) && (paramFile.exists()) && (paramFile.isFile()))
    {
      // The file is first copied into the cache under imageId. shareImagePath points at that copy
      // even if decoding below fails.
      byte[] arrayOfByte = AppUtils.readFileBytes(paramFile);
      ThirdShareActivity localThirdShareActivity = this.activity;
      String str2 = this.activity.imageId;
      File localFile = AppUtils.writeCacheFile(localThirdShareActivity, arrayOfByte, str2);
      if (localFile != null)
      {
        this.activity.shareImagePath = localFile.getAbsolutePath();
        Bitmap localBitmap1 = BitmapFactory.decodeFile(this.activity.shareImagePath);
        if ((localBitmap1 != null) && (localBitmap1.getWidth() > 0) && (localBitmap1.getHeight() > 0))
        {
          // Each side is capped on its own, so the aspect ratio can change: 800x600 becomes
          // 300x300 and 200x600 becomes 200x300.
          Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, Math.min(localBitmap1.getWidth(), 300), Math.min(localBitmap1.getHeight(), 300), true);
          String str3 = ImageFileManager.getInstance(this.activity).getTempDir().getAbsolutePath();
          // Avoids a doubled slash when joining the temp dir and the timestamp file name.
          if (str3.endsWith("/"))
            str1 = str3 + System.currentTimeMillis();
          else
            str1 = str3 + "/" + System.currentTimeMillis();
          ImageFileUtil.saveBitmap(localBitmap2, str1, "image/jpeg");
          // After a successful save, the share path moves from the full cached copy to the
          // thumbnail.
          this.activity.shareImagePath = str1;
          localBitmap1.recycle();
          localBitmap2.recycle();
        }
      }
    }
  }

  @Override
  public void run()
  {
    this.entity.clearInBackground();
    String str1;
    if ((this.activity.postDetail != null) && (this.activity.postDetail.imageInfo != null))
    {
      int i = this.activity.postDetail.imageInfo.originalWidth;
      // Prefer the key built from imageId and the original width and height. Plain imageId is the
      // fallback.
      str1 = this.activity.buildImageKey(this.activity.imageId, i, this.activity.postDetail.imageInfo.originalHeight);
    }
    else
    {
      str1 = this.activity.imageId;
    }
    File localFile1 = new File(this.entity.getNormalDir(), str1);
    if ((localFile1 != null) && (localFile1.exists()) && (localFile1.isFile()))
    {
      saveScaledImage(localFile1);
    }
    else
    {
      // Fall back to the file named by imageId alone. saveScaledImage does nothing if that file is
      // missing too.
      String str2 = this.activity.imageId;
      File localFile2 = new File(this.entity.getNormalDir(), str2);
      saveScaledImage(localFile2);
    }
  }
}
