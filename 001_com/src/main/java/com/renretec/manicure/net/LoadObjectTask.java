/*
 * Background job started by ImageHelper.loadObject: it reads the string stored under a key and
 * turns it into an object by calling the class's public constructor that takes one String.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.storage.CommonDao;

final class LoadObjectTask implements Runnable {

    final Context context;
    final String key;
    final Class clazz;
    final int requestCode;
    final ResultCallback callback;

    LoadObjectTask(Context context, String key, Class clazz, int requestCode,
                   ResultCallback callback) {
        this.context = context;
        this.key = key;
        this.clazz = clazz;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response = CommonDao.getInstance(context).get(key);
        // An empty or missing entry, or any reflection failure, ends the task without calling the
        // callback.
        if (!TextUtils.isEmpty(response)) {
            Object object = null;
            try {
                object = clazz.getConstructor(new Class[]{String.class}).newInstance(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object != null) {
                ImageHelper.notifyResult(context, requestCode, object, callback);
            }
        }
    }

}
