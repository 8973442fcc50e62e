/*
 * Starts image and form uploads on background threads and holds the handler that their result
 * tasks post to. uploadFile and uploadFileWithFields return the UploadThread they started so
 * callers can keep it, while uploadImage starts an unreturned thread around ImageUploadTask.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;

import java.util.Map;

public class UploadUtils {

    /**
     * Bound to the Looper of the thread that first loads this class, so that thread must have a
     * Looper. Every upload callback runs on it.
     */
    static Handler mainHandler = new Handler();

    /**
     * Returns the text after the last slash, or the whole string when it has no slash. For
     * example, a/b/c.jpg gives c.jpg, and a trailing slash gives an empty name.
     */
    static String getFileName(String url) {
        if (url.contains("/")) {
            return url.substring(url.lastIndexOf("/") + 1);
        }

        return url;
    }

    public static Thread uploadFile(Context context, String api,
            String filePath, ImageResponseAdapter callback) {
        Thread thread = new ImageUploadThread(api, context, filePath, callback);
        thread.start();
        return thread;
    }

    public static void uploadImage(Context context, String api, String filePath,
            StatusCallback callback) {

        new Thread(new ImageUploadTask(api, context, filePath, callback)).start();
    }

    /**
     * Reached from the result tasks on code 1004. The title, content and button texts are set
     * after show() is called.
     */
    static void showLoginDialog(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ActiveDialogListener(dialog, activity));
        dialog.show();
        dialog.setTitle(activity.getResources().getString(R.string.account_activety));
        dialog.setContent(activity.getResources().getString(R.string.goto_account_activety));
        dialog.setCancelTextIfSet(activity.getResources().getString(R.string.cancel));
        dialog.setConfirmTextIfSet(activity.getResources().getString(R.string.active_immediately));
    }

    public static Thread uploadFileWithFields(Context context, String api,
            Map<String, String> fields, String filePath, ResponseCallback callback) {
        Thread thread = new FormUploadThread(api, context, fields, filePath, callback);
        thread.start();
        return thread;
    }
}
