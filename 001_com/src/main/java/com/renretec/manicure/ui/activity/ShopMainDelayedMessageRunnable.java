/*
 * When run, sends a new message with arg1 set to 0 through the given handler.
 */
package com.renretec.manicure.ui.activity;

import android.os.Handler;
import android.os.Message;

class ShopMainDelayedMessageRunnable implements Runnable {
  final ShopMainActivity activity;
  final Handler handler;

  ShopMainDelayedMessageRunnable(ShopMainActivity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void run() {
    Message msg = new Message();
    // ShopMainMessageHandler reacts to arg1 0 by reloading store posts from page 0.
    msg.arg1 = 0x0;
    handler.sendMessage(msg);
  }
}
