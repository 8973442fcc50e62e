// Stand-in for Umeng push's UmengNotificationClickHandler: a message with a custom action goes to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if (!TextUtils.isEmpty(message.custom)) {
            dealWithCustomAction(context, message);
        }
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
