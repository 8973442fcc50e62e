package com.renretec.manicure.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renretec.manicure.ui.view.UploadLoading;

public class ImageUploader {

  private static ImageUploader instance;
  Activity activity;

  private ImageUploader(Activity activity) {
    this.activity = activity;
  }

  public static synchronized ImageUploader getInstance(Activity activity) {
    if (instance == null) {
      instance = new ImageUploader(activity);
    }
    // The latest caller's screen replaces the one kept, so its uploads don't report to an earlier,
    // destroyed one.
    instance.activity = activity;
    return instance;
  }

  public void uploadImage(final UploadLoading loading, String path, final UploadCallback listener) {
    if (!TextUtils.isEmpty(path)) {
      loading.showLoading();
      UploadUtils.uploadImage(activity, "http://upload.example/mapi/postimage", path,
          new UploadRequestCallback(this, loading, listener));
    }
  }

}
