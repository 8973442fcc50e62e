/*
 * Keeps per-key timestamps in the private shared preferences file "refresh_time" and turns them
 * into relative-time labels. markRefreshed stores the current time under a key, and
 * canSendPostComment checks the "send_post_comment" entry.
 */
package com.renretec.manicure.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
public class RefreshTimePrefs {
    
        public static String getRefreshTimeText(Context context, String key)
        {
            SharedPreferences prefs = context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
            long oldTime = prefs.getLong(key, 0);
            long now = System.currentTimeMillis();
            // Whole seconds elapsed. Example: 3700 s gives 3700/60 = 61 minutes, which is not
            // under 60, so the hours branch yields 1. A key never marked, or a zero or negative
            // difference, keeps the "0秒前" default.
            long time = (now - oldTime) / 1000;

            String result = "0秒前";

            if ((oldTime != 0) && (time > 0))
            {
                if (time < 60) 
                {
                    result = time + "秒前";
                }
                else 
                {
                    if (time / 60 < 60)
                    {
                        result = time / 60 + "分钟前";
                    }
                    else 
                    {
                        result = time / 60 / 60 + "小时前";
                    }
                }
            }
            
            return result;
        }
        
        public static boolean canSendPostComment(Context context)
        {
                SharedPreferences prefs = 
                                context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
                long old_time = prefs.getLong("send_post_comment", 0);
                long now = System.currentTimeMillis();
                // A missing key reads as 0, so the check passes; otherwise more than 20,000 ms
                // must have passed since markRefreshed was called with "send_post_comment".
                return (now - old_time) > 20000;
        }
        
        
        public static void markRefreshed(Context context, String key)
        {
            // Any failure is swallowed, so the stored timestamp may stay unchanged without notice.
            try
            {
                SharedPreferences prefs = 
                        context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(key, System.currentTimeMillis());
                editor.commit();
            }
            catch (Exception ex) {
            }
        }

}
