/*
 * Records whether a user liked a post of a given type in the SQLite table like_post, through one
 * lazily created instance. put inserts a row per call, remove deletes every row for the user, post
 * and type, and isLiked reads the first such row. Each method ignores calls where any of the three
 * ids is null or empty.
 */
package com.renretec.manicure.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renretec.manicure.util.Logger;

/*
 * 
create table if not exists like_post (
    _id 
    integer primary key autoincrement, 
    user_id text,
    post_id text,
    post_type text,
    is_like text
    );
    
 */
public class LikePostDao {
    
     /**
      * Writable handle, opened once in the constructor and shared by all methods.
      */
     private SQLiteDatabase database;
     
     private static LikePostDao instance;
     
     
     private LikePostDao(Context context) {
         
         DatabaseHelper dbhelper = new DatabaseHelper(context);
         
         database = dbhelper.getWritableDatabase();
         
         

         String table_sql = "create table if not exists like_post (_id " +
         "integer primary key autoincrement, user_id text, post_id text, post_type text, is_like text);";
         
         Logger.info("LikePostDao", table_sql);
         
         database.execSQL(table_sql);
         
     }
     
     
     /**
      * Builds the instance on the first call; contexts passed in later calls are ignored.
      */
     public static LikePostDao getInstance(final Context context) {
         if(instance == null) instance = new LikePostDao(context);
         return instance;
     }
     

     
     
     
     /**
      * Deletes all rows for the triple at once, so it also clears rows left by repeated put calls.
      */
     public void remove(String userId, String postId, String postType) {
         
         if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(postId) || TextUtils.isEmpty(postType)) return;
         
         String where = "user_id=? and post_id=? and post_type=?";
         String[] whereVaules = { userId, postId, postType };

         try {
                 database.delete("like_post", where, whereVaules);
         }catch(SQLException e) {
             e.printStackTrace();
         }
     }
     
     /**
      * Always inserts and never updates, so calling it again for the same triple adds another row
      * instead of changing the first.
      */
     public void put(String userId, String postId, String postType, boolean isLike) {
         
         if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(postId) || TextUtils.isEmpty(postType)) return;
         
         try{
             
             ContentValues values = new ContentValues();
             values.put("user_id", userId);
             values.put("post_id", postId);
             values.put("post_type", postType);
             values.put("is_like", isLike);  //false ,true

             database.insert("like_post", null, values);
             
         }catch(Exception ex) {
             Logger.logException("LikePostDao" , "Save like post erry...", ex);
         }
         
     }
     
     /**
      * Returns false for an empty id, when no row matches, or when the query fails.
      */
     public boolean isLiked(String userId, String postId, String postType) {
         
         if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(postId) || TextUtils.isEmpty(postType)) return false;
         
         boolean isLike = false;
         
         String[] whereVaules = { userId, postId, postType };
         
         try {
             
             Cursor cursor = database.rawQuery("select *  from like_post where user_id=? and post_id=? and post_type=?", whereVaules);
             if (cursor != null) {
                 try{
                     // When several rows exist for the triple, only the first row returned decides
                     // the result.
                     if (cursor.moveToNext()) {
                         // "1" matches the stored integer form, and Boolean.parseBoolean also
                         // accepts "true" in any letter case. Example: "0" gives false and "1"
                         // gives true.
                         String isLikeValue = cursor.getString(cursor.getColumnIndex("is_like"));
                         // 布尔值写入数据库后存为 1/0
                         isLike = "1".equals(isLikeValue) || Boolean.parseBoolean(isLikeValue);
                     }
                 }catch(Exception ex) {
                     ex.printStackTrace();
                 }finally {
                     cursor.close();
                 }
             }
             
         }catch(Exception e) {
             Logger.logException("LikePostDao", "Get post like erry...", e);
         }
         
         return isLike;
     }
     

}
