/*
 * Static helpers that read and write strings and booleans in the private shared preferences file
 * "constants"; missing keys read back as "" and false.
 */
package com.renretec.manicure.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
public class ConstantPrefs {

   public static String getString2(Context context, String key)
   {
     return context.getSharedPreferences("constants", Context.MODE_PRIVATE).getString(key, "");
   }

   // commit writes synchronously, so the value is on disk when the method returns; its success
   // flag is dropped.
   public static void putString2(Context context, String key, String value) 
   {
         SharedPreferences prefs = 
                         context.getSharedPreferences("constants", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = prefs.edit();
         editor.putString(key, value);
         editor.commit();
     }
   
   // Uses the same file and commit behavior as putString2, so a string and a boolean under the
   // same key replace each other.
   public static void putBoolean2(Context context, String key, boolean value) 
   {
         SharedPreferences prefs = 
                         context.getSharedPreferences("constants", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = prefs.edit();
         editor.putBoolean(key, value);
         editor.commit();
   }
   
   public static boolean getBoolean2(Context context, String key)
   {
     return context.getSharedPreferences("constants", Context.MODE_PRIVATE).getBoolean(key, false);
   }

}
