// Stand-in for Umeng push's UmengNotificationClickHandler: a message with a custom action goes to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.a.a;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, a message) {
        if (!TextUtils.isEmpty(message.n)) {
            dealWithCustomAction(context, message);
        }
    }

    public void dealWithCustomAction(Context context, a message) {
    }
}
