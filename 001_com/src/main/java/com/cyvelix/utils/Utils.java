/*
 * Small helpers the SDK's screens share: toasts, showing and hiding the soft keyboard, a network
 * check, the screen width, clipboard copy and file-extension checks. Each system helper takes a
 * Context and fetches its service on every call, so nothing is cached between calls.
 */
package com.cyvelix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Locale;

public class Utils {

    public static void showMessageToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the developer which view id a layout lacks.
     */
    public static void showIDToast(Context context, String layoutName, String idName, String viewType) {
        // The message says, in Chinese, that the named layout lacks a view of the given type with
        // the given id.
        showMessageToast(context, "名为：" + layoutName + "的布局文件中缺少id为" + idName + "的" + viewType + "控件");
    }

    public static void hideSoftInput(Context context, View view) {
        // A null view has no window token to hide against, so the call is skipped.
        if (view != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static boolean isNetworkUable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as unusable, just like a network that is not
        // connected.
        return info != null && info.isConnected();
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isImage(String type) {
        if (type == null) {
            return false;
        }
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String t = type.toLowerCase(Locale.ROOT);
        return t.equals("png") || t.equals("jpg") || t.equals("jpeg") || t.equals("gif") || t.equals("bmp");
    }

    public static boolean isGif(String type) {
        return "gif".equalsIgnoreCase(type);
    }

    /**
     * The extension after the last dot, lower-cased; the whole name when there is none.
     */
    public static String getFileType(String fileName) {
        // lastIndexOf gives -1 when there is no dot, so substring(0) returns the whole name. For
        // example, "a.tar.GZ" gives "gz", and a name ending in a dot gives an empty string.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static void copyMyClipBoard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast says "copied" in Chinese.
        showMessageToast(context, "已复制");
    }
}
