/*
 * Handles taps on push notifications for PushManager. A custom action shows the message's custom
 * payload as a long toast. handleMessage runs the library's default handling first and then passes
 * the message on to PushManager.dispatchPushMessage.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler {

  final PushManager owner;

  PushClickHandler(PushManager owner) {
    this.owner = owner;
  }

  @Override
  public void dealWithCustomAction(Context context, UMessage msg) {
    Toast.makeText(context, msg.custom,
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void handleMessage(Context context, UMessage msg) {
    super.handleMessage(context, msg);
    owner.dispatchPushMessage(context, msg);
  }

}
