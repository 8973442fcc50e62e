package com.renretec.manicure.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

class PushClickHandler extends UmengNotificationClickHandler {

  final PushManager owner;

  PushClickHandler(PushManager owner) {
    this.owner = owner;
  }

  @Override
  public void dealWithCustomAction(Context context, a msg) {
    Toast.makeText(context, msg.n,
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void handleMessage(Context context, a msg) {
    super.handleMessage(context, msg);
    owner.dispatchPushMessage(context, msg);
  }

}
