/*
 * Customizes how Umeng push messages are received for PushManager. Custom messages get the default
 * handling and are then reported as clicked through UTrack. A notification with builder_id 1 is
 * drawn with the app's notification_view layout, and any other builder id gets the library
 * default. Apart from the super call for custom messages, the owner's stored context is used
 * instead of the one passed in.
 */
package com.renretec.manicure.util;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.renretec.manicure.R;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {

  final PushManager owner;

  PushMessageHandler(PushManager owner) {
    this.owner = owner;
  }

  @Override
  public void dealWithCustomMessage(Context context, UMessage msg) {
    super.dealWithCustomMessage(context, msg);
    // The click is reported right after the message is handled, without waiting for a tap.
    UTrack.getInstance(owner.context).trackMsgClick(msg);
  }

  @Override
  public Notification getNotification(Context context, UMessage msg) {
    Notification myNotification;
    switch (msg.builder_id) {
      case 1:
        // custom notification layout
        NotificationCompat.Builder builder = new NotificationCompat.Builder(owner.context);
        RemoteViews myNotificationView = new RemoteViews(
            owner.context.getPackageName(),
            R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
            getLargeIcon(owner.context, msg));
        myNotificationView.setImageViewResource(R.id.notification_small_icon,
            getSmallIconId(owner.context, msg));
        // Title, text and small icon are also given to the builder itself, beside the RemoteViews.
        // setAutoCancel removes the notification once it is tapped.
        builder.setContent(myNotificationView)
            .setContentTitle(msg.title)
            .setSmallIcon(getSmallIconId(owner.context, msg)).setContentText(msg.text)
            .setTicker(msg.ticker).setAutoCancel(true);
        myNotification = builder.build();
        // Assigning contentView after build makes sure the shown layout is this RemoteViews,
        // whatever the builder placed there.
        myNotification.contentView = myNotificationView;
        break;
      default:
        myNotification = super.getNotification(owner.context, msg);
        break;
    }
    return myNotification;
  }

}
