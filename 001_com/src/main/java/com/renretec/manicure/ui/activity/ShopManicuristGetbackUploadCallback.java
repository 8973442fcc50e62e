/*
 * Reacts to an image upload on the getback page. Success stores the returned key in idImage, shows
 * the picture and reveals the submit button. Error and completion both set allowExit to true.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.UploadCallback;

class ShopManicuristGetbackUploadCallback implements UploadCallback {
  ShopManicuristGetbackUploadCallback(ShopManicuristGetbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.allowExit = true;
  }

  @Override
  public void onSuccess(String key) {
    activity.idImage = key;
    // The bitmap is read back from imagePath, with the screen width passed as both the width bound
    // and the height bound.
    Bitmap bitmap = BitmapUtils.decodeFileSampled(activity.imagePath, BaseActivity.screenWidth, BaseActivity.screenWidth);
    activity.icCardImage.setImageBitmap(bitmap);
    activity.submitButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onComplete() {
    activity.allowExit = true;
    activity.idImage = "";
    activity.submitButton.setVisibility(View.GONE);
  }

  final ShopManicuristGetbackActivity activity;
}
