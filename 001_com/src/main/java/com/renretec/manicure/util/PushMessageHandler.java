package com.renretec.manicure.util;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.renretec.manicure.R;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a;

class PushMessageHandler extends UmengMessageHandler {

  final PushManager owner;

  PushMessageHandler(PushManager owner) {
    this.owner = owner;
  }

  @Override
  public void dealWithCustomMessage(Context context, a msg) {
    super.dealWithCustomMessage(context, msg);
    UTrack.getInstance(owner.context).trackMsgClick(msg);
  }

  @Override
  public Notification getNotification(Context context, a msg) {
    Notification myNotification;
    switch (msg.t) {
      case 1:
        // custom notification layout
        NotificationCompat.Builder builder = new NotificationCompat.Builder(owner.context);
        RemoteViews myNotificationView = new RemoteViews(
            owner.context.getPackageName(),
            R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.g);
        myNotificationView.setTextViewText(R.id.notification_text, msg.h);
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
            getLargeIcon(owner.context, msg));
        myNotificationView.setImageViewResource(R.id.notification_small_icon,
            getSmallIconId(owner.context, msg));
        builder.setContent(myNotificationView)
            .setContentTitle(msg.g)
            .setSmallIcon(getSmallIconId(owner.context, msg)).setContentText(msg.h)
            .setTicker(msg.f).setAutoCancel(true);
        myNotification = builder.build();
        myNotification.contentView = myNotificationView;
        break;
      default:
        myNotification = super.getNotification(owner.context, msg);
        break;
    }
    return myNotification;
  }

}
