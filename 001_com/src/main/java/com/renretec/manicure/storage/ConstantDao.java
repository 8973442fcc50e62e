/*
 * Stores string key-value pairs in the SQLite table constant_data through one lazily created
 * instance. put and remove encode the key with KeyCodec.encode and pass the encoded form to
 * exists, which decides between update and insert or whether to delete. put stores the value after
 * AppUtils.decodeReversedUtf8, and get returns it through AppUtils.decodeReversedText. Rows carry
 * a write time, but unlike common_data nothing here deletes old rows.
 */
package com.renretec.manicure.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.codec.KeyCodec;

public class ConstantDao {
    /**
     * Opened once in the constructor; every method uses this one handle.
     */
    private SQLiteDatabase database;
     
     
     private static ConstantDao instance;
     
     /**
      * Private, so instances come only from getInstance; the create statement does nothing when
      * the table already exists.
      */
     private ConstantDao(Context context)
     {
         DatabaseHelper dbhelper = new DatabaseHelper(context);
         
         this.database = dbhelper.getReadableDatabase();

         String table_sql = "create table if not exists constant_data (_id " +
         "integer primary key autoincrement, constant_key text, constant_value text, record_time text);";
         
         Logger.info("ConstantDao", table_sql);
         
         database.execSQL(table_sql);
     }
     
     
     /**
      * Synchronized so that only one instance is built; the context from the first call opens the
      * database and later ones are ignored.
      */
     public synchronized static ConstantDao getInstance(final Context context) {
         if(instance == null) instance = new ConstantDao(context);
         return instance;
     }

     /**
      * The key must already be encoded; record_time holds the current time in milliseconds. Errors
      * are logged and dropped, so the caller cannot tell whether the insert took place.
      */
     private void insertRow(String key, String value){
         
         try{
             
             ContentValues values = new ContentValues();
             values.put("constant_key", key);
             values.put("constant_value", value);
             values.put("record_time", System.currentTimeMillis());
             
             database.insert("constant_data", null, values);
             
         }catch(Exception ex) {
             Logger.logException("ConstantDao" , "Save common data erry...", ex);
         }
         
         
     }
     
     /**
      * Rewrites every row with this encoded key and refreshes its record_time.
      */
     private void updateRow(String key, String value) {
         
         try{
             
             ContentValues values = new ContentValues();

             values.put("constant_key", key);
             values.put("constant_value", value);
             values.put("record_time", System.currentTimeMillis());
             
             database.update("constant_data", values, "constant_key=?", new String[] {key});
             
         }catch(Exception ex) {
             Logger.logException("ConstantDao" , "update common data erry...", ex);
         }
         
         
     }
     
     public synchronized void remove(String key) {
         
         if(TextUtils.isEmpty(key)) return;
         
         // Encoded the same way put encodes it, so the same plain key finds the stored row.
         String secureKey = KeyCodec.encode(key);
         
         String where = "constant_key=?";
         String[] whereVaules = { secureKey };
         
         if(this.exists(secureKey)) 
         {
             try 
             {
                 database.delete("constant_data", where, whereVaules);
             }catch(SQLException e) 
             {
                 e.printStackTrace();
             }
         }
         
     }
     
     public synchronized void put(String key, String value) 
     {
         // Null or empty keys and values are ignored, so an empty value never reaches the table.
         if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
         {
             return ;
         }
         
         String secureKey = KeyCodec.encode(key);
         String unicodeV = AppUtils.decodeReversedUtf8(value);
         
         // Updating a known key instead of inserting keeps one row per key as long as all writes
         // go through put.
         if (exists(secureKey)) 
         {
             updateRow(secureKey, unicodeV);
         } 
         else 
         {
             insertRow(secureKey, unicodeV);
         }
     }
     
     
     /**
      * Returns null when no row matches, when the stored value is empty, or on any failure; only
      * the first matching row is read.
      */
     public String get(String key) 
     {
         String secureKey = KeyCodec.encode(key);

         final String[] selectionArgs = {secureKey};

         try
         {
             Cursor c = database.rawQuery("select *  from constant_data where constant_key=?", selectionArgs);
             if (c != null)
             {
                 try
                 {
                     if (c.moveToNext()) 
                     {
                         String unicodeV = c.getString(c.getColumnIndex("constant_value"));
                         if (!TextUtils.isEmpty(unicodeV))
                         {
                             return AppUtils.decodeReversedText(unicodeV);
                         }
                     }
                 }
                 catch (Exception e)
                 {
                     e.printStackTrace();
                 }
                 finally
                 {
                     c.close();
                 }
             }
         }
         catch (Exception e)
         {
             Logger.logException("ConstantDao", "Get common one data erry...", e);
         }

         return null;
     }
     
    
     /**
      * Counts rows with the key exactly as given, so callers must pass the encoded form. Returns
      * false when nothing matches or the query fails.
      */
     public boolean exists(String key) {
         try{
             final String[] selectionArgs={key};
             
             final String sql1 =  "select count(*) from constant_data where constant_key=?;";

             Cursor cursor = database.rawQuery(sql1, selectionArgs);

             if (cursor != null) {
                 try{
                     if (cursor.moveToNext()) {
                     
                         long count = cursor.getLong(0);
                         return count != 0;
                     }
                 }catch(Exception ex) {
                     ex.printStackTrace();
                 }finally{
                     cursor.close();
                 }

             }
         }catch(Exception ex) {
             Logger.logException("ConstantDao", "select count(*) from common data erry...", ex);
         }
         
         return false;

     }

}
