// Stand-in for Umeng push's UmengMessageHandler: the default notification of a push message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.a.a;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, a message) {
    }

    public Notification getNotification(Context context, a message) {
        return new Notification.Builder(context)
                .setContentTitle(message.g)
                .setContentText(message.h)
                .setTicker(message.f)
                .setSmallIcon(getSmallIconId(context, message))
                .setLargeIcon(getLargeIcon(context, message))
                .setAutoCancel(true)
                .build();
    }

    public int getSmallIconId(Context context, a message) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, a message) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, message));
    }
}
