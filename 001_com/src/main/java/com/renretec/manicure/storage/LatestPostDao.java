/*
 * Appends posts to the SQLite table latest_post through one lazily created instance. save copies
 * the post id, image, image size, text and author fields into a row and turns null author strings
 * into "". It stamps create_time with the current time rather than with any time carried by the
 * post.
 */
package com.renretec.manicure.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.util.Logger;

/*
 * 
create table if not exists latest_post (
    _id 
    integer primary key autoincrement, 
        post_id  text, 
        post_image text, 
        post_image_width text, 
        post_image_height text, 
        post_content text, 
        create_time text, 
        user_id text,
        user_nick text, 
        user_signature text, 
        user_image text, 
        store_id text
    );
    
 */
public class LatestPostDao {
    
     /**
      * Writable handle, opened once in the constructor and used by save.
      */
     private SQLiteDatabase database;
     
     private Context context;
	
     private 	Handler handler;
     
     private static LatestPostDao instance;
     
     
     /**
      * new Handler() binds to the calling thread's Looper, so the first getInstance call must come
      * from a thread that has one, such as the main thread; otherwise the constructor throws.
      */
     private LatestPostDao(Context context) {
    	this.handler = new Handler();
         this.context = context;
         
         DatabaseHelper dbhelper = new DatabaseHelper(context);
         
         database = dbhelper.getWritableDatabase();

         
         String table_sql = "create table if not exists latest_post (_id " +
         "integer primary key autoincrement, post_id text, post_image text, " +
         "post_image_width text, post_image_height text, post_content text, " +
         "create_time text, user_id text, user_nick text, user_signature text, user_image text, store_id text);";
         
         Logger.info("LatestPostDao", table_sql);
         
         database.execSQL(table_sql);
     }
     
     
     
     /**
      * Synchronized so that only one instance is built; only the first context is kept.
      */
     public synchronized static LatestPostDao getInstance(final Context context) {
         if(instance == null) instance = new LatestPostDao(context);
         return instance;
     }
     

     
     
     /**
      * Rows are added only for a non-null post with a non-empty postId. Each call inserts a new
      * row, so saving the same post twice leaves two rows.
      */
     public synchronized void save(final Post post) {
         
         if(post != null && !TextUtils.isEmpty(post.postId)){
             // A null imageInfo or userInfo throws inside this try; the exception is logged and no
             // row is inserted.
             try{
                 
                 ContentValues values = new ContentValues();
                 values.put("post_id", post.postId);
                 values.put("post_image", "" + post.postImage);
                 values.put("post_image_width", post.imageInfo.originalWidth);
                 values.put("post_image_height", post.imageInfo.originalHeight);
                 values.put("post_content", post.postContent == null ? "" : post.postContent);
                 values.put("create_time", System.currentTimeMillis());
                 values.put("user_id", post.userInfo.userId == null ? "" : post.userInfo.userId);
                 values.put("user_nick", post.userInfo.userNick == null ? "" : post.userInfo.userNick);
                 values.put("user_signature", post.userInfo.signature == null ? "" : post.userInfo.signature);
                 values.put("user_image", post.userInfo.userImage == null ? "" : post.userInfo.userImage);
                 // Without storeInfo, the store_id column stays NULL.
                 if(post.storeInfo != null) {
                     values.put("store_id", post.storeInfo.id);
                 }

                 database.insert("latest_post", null, values);
                 
             }catch(Exception ex) {
                 Logger.logException("LatestPostDao" , "Save LatestPostDao one data erry...", ex);
             }
         }
         
     }
     

}
