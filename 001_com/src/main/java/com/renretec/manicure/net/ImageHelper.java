/*
 * Static helpers around the CommonDao key-value store: they read, write and remove string entries,
 * and load an entry on a background thread as an object of a given class. loadObject starts a
 * LoadObjectTask, which calls back through notifyResult, so the ResultCallback runs on the UI
 * thread of an Activity context or on the shared static Handler otherwise.
 */
package com.renretec.manicure.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renretec.manicure.storage.CommonDao;
import com.renretec.manicure.util.NetworkUtil;

/**
 * 该类用于缓存和载入
 *
 */
public class ImageHelper {

    /**
     * Created when the class is initialized, so it posts to the looper of the thread that first
     * touches ImageHelper.
     */
    private static Handler handler = new Handler();

    public static String get(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return CommonDao.getInstance(context).get(key);
    }

    public static void save(Context context, String key, String value) {
        // Writes are skipped when there is no network, which leaves any stored value unchanged.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        CommonDao.getInstance(context).put(key, value);
    }

    public static void loadObject(Context context, String key, int requestCode,
                                  Class<? extends Object> clazz, ResultCallback callback) {
        // A null callback stops the load here, so LoadObjectTask can call it without a check.
        if (context == null || TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        new Thread(new LoadObjectTask(context, key, clazz, requestCode, callback)).start();
    }

    static void notifyResult(Context context, int requestCode, Object result,
                             ResultCallback callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new MainThreadResultTask(callback, requestCode, result));
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.runOnUiThread(new ActivityResultTask(callback, requestCode, result));
        } else {
            handler.post(new HandlerResultTask(callback, requestCode, result));
        }
    }

    public static void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        CommonDao.getInstance(context).remove(key);
    }
}
