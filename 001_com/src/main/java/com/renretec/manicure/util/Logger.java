/*
 * Static helpers that write to the Android log under a caller's tag or a fallback tag, plus
 * writeLogFile, which puts a single text into log.info in the log dir that ImageFileManager gives.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renretec.manicure.net.ImageFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class Logger {
    /**
     * Deletes any earlier log.info first, so the file only ever holds the latest call's text; null
     * or empty content returns before the file is touched. Bytes use the platform default charset,
     * and write errors are printed and swallowed.
     */
    public static void writeLogFile(Context context, String logContent) {
        if(TextUtils.isEmpty(logContent)){
            return;
        }

        ImageFileManager manager = ImageFileManager.getInstance(context);
        File baseDir = manager.getLogDir();

        File logFile = new File(baseDir.getAbsoluteFile() + File.separator + "log.info");
        if (logFile.exists()){
            logFile.delete();
        }
        FileOutputStream out = null;
        try {
            logFile.createNewFile();
            out = new FileOutputStream(logFile);
            out.write(logContent.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs at info level under a fixed tag; the "" + str concatenation turns null into the text
     * "null" instead of failing.
     */
    public static void log(Object str) {
        info("zhangsan", "" + str);
    }

    /**
     * Frames the entries between separator lines, one key--->value line per entry, in the map's
     * iteration order.
     */
    public static void logMap(Map<String, String> map) {
        log("====================");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            log(entry.getKey() + "--->" + entry.getValue());
        }

        log("===============================");
        log("===============================");
    }

    /**
     * A null or empty tag falls back to "com.renretec.manicure". The same rule applies in the methods
     * below.
     */
    public static void info(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            Log.i(tag, msg);
        } else {
            Log.i("com.renretec.manicure", msg);
        }
    }
    
    /**
     * Passes the throwable to Log.e so its stack trace is logged along with the message.
     */
    public static void logException(String tag, String msg, Throwable e) {
        if (!TextUtils.isEmpty(tag)) {
            Log.e(tag, msg, e);
        } else {
            Log.e("com.renretec.manicure", msg, e);
        }
    }

    public static void debug(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            Log.d(tag, msg);
        } else {
            Log.d("com.renretec.manicure", msg);
        }
    }
    
    public static void logError(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            Log.e(tag, msg);
        } else {
            Log.e("com.renretec.manicure", msg);
        }
    }
}
