/*
 * Opens the camera on click only while allowExit is true; while it is false, the click is ignored.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopManicuristGetbackSubmitClickListener implements View.OnClickListener {
  ShopManicuristGetbackSubmitClickListener(ShopManicuristGetbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.allowExit)
      activity.openCamera();
  }

  final ShopManicuristGetbackActivity activity;
}
