/*
 * Handles messages for the shop page. A message with arg1 0 resets the post page to 0 and requests
 * the first page of store posts; other values are ignored.
 */
package com.renretec.manicure.ui.activity;

import android.os.Handler;
import android.os.Message;

class ShopMainMessageHandler extends Handler {
  ShopMainMessageHandler(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.arg1 == 0) {
      activity.postPage = 0;
      activity.requestStorePosts(activity.postPage);
    }
  }

  final ShopMainActivity activity;
}
