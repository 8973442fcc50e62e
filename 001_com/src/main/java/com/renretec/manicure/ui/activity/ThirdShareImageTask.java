/*
 * Prepares the image file used for sharing. run starts the manager's background clear and picks a
 * file in its normal directory: first one named by a key built from the image id and original
 * size, otherwise one named by the plain id. saveScaledImage copies that file's bytes to a cache
 * file and then saves a scaled JPEG thumbnail. shareImagePath is updated after each step, so it
 * ends at the thumbnail, or at the cache copy when decoding fails.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.ImageFileUtil;

import java.io.File;

class ThirdShareImageTask
  implements Runnable
{
  final ThirdShareActivity activity;
  final ImageFileManager entity;

  ThirdShareImageTask(ThirdShareActivity activity, ImageFileManager imageFileManager)
  {
    this.activity = activity;
    this.entity = imageFileManager;
  }

  // copies the image to the cache and stores a thumbnail of at most 300x300 for sharing
  private void saveScaledImage(File imageFile)
  {
    String thumbnailPath;
    // A missing, absent or non-regular file leaves shareImagePath untouched.
    if ((imageFile != null) && (imageFile.exists()) && (imageFile.isFile()))
    {
      byte[] imageBytes = AppUtils.readFileBytes(imageFile);
      File cacheFile = AppUtils.writeCacheFile(this.activity, imageBytes, this.activity.imageId);
      if (cacheFile != null)
      {
        // Set here first, so the cache copy is used if no thumbnail can be made.
        this.activity.shareImagePath = cacheFile.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(this.activity.shareImagePath);
        if ((bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0))
        {
          // Each side is capped at 300 on its own, so the aspect ratio can change: 800x600 becomes
          // 300x300, while 200x500 becomes 200x300.
          Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, Math.min(bitmap.getWidth(), 300), Math.min(bitmap.getHeight(), 300), true);
          String tempDir = ImageFileManager.getInstance(this.activity).getTempDir().getAbsolutePath();
          // The thumbnail is named by the current time in milliseconds, and a slash is added only
          // when the temp dir path lacks one.
          if (tempDir.endsWith("/"))
            thumbnailPath = tempDir + System.currentTimeMillis();
          else
            thumbnailPath = tempDir + "/" + System.currentTimeMillis();
          ImageFileUtil.saveBitmap(thumbnail, thumbnailPath, "image/jpeg");
          this.activity.shareImagePath = thumbnailPath;
          // Both bitmaps are recycled only after the thumbnail has been saved and its path stored.
          bitmap.recycle();
          thumbnail.recycle();
        }
      }
    }
  }

  @Override
  public void run()
  {
    this.entity.clearInBackground();
    String imageKey;
    if ((this.activity.postDetail != null) && (this.activity.postDetail.imageInfo != null))
    {
      // The key combines the image id with the original width and height when post details with
      // image info are present.
      imageKey = this.activity.buildImageKey(this.activity.imageId, this.activity.postDetail.imageInfo.originalWidth, this.activity.postDetail.imageInfo.originalHeight);
    }
    else
    {
      imageKey = this.activity.imageId;
    }
    File keyFile = new File(this.entity.getNormalDir(), imageKey);
    // Falls back to the file named only by imageId when no size-keyed regular file exists.
    if ((keyFile != null) && (keyFile.exists()) && (keyFile.isFile()))
    {
      saveScaledImage(keyFile);
    }
    else
    {
      saveScaledImage(new File(this.entity.getNormalDir(), this.activity.imageId));
    }
  }
}
