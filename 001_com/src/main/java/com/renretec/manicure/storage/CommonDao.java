/*
 * Keeps string key-value pairs in the SQLite table common_data through one lazily created
 * instance. put and remove run the key through KeyCodec.encode and pass that encoded form to
 * exists, which decides between update and insert or whether to delete. put also passes the value
 * through AppUtils.decodeReversedUtf8 before storing, and get returns it through
 * AppUtils.decodeReversedText. Each row records its write time in milliseconds, and startCleanup
 * runs a thread that deletes rows more than three days old.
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

import java.util.ArrayList;
import java.util.List;

/*
 * 
create table if not exists common_data (
    _id 
    integer primary key autoincrement, 
    common_key text, 
    common_value text, 
    record_time text
    );
    
 */
public class CommonDao {
    
     /**
      * Opened once in the constructor and shared by every method, including the cleanup thread.
      */
     private SQLiteDatabase database;
     
     private static CommonDao instance;
     
     /**
      * Private, so instances come only from getInstance; the create statement does nothing when
      * the table already exists.
      */
     private CommonDao(Context context) {
         
         DatabaseHelper dbhelper = new DatabaseHelper(context);
         
         database = dbhelper.getReadableDatabase();
         
         

         String table_sql = "create table if not exists common_data (_id " +
         "integer primary key autoincrement, common_key text, common_value text, record_time text);";
         
         Logger.info("CommonDao", table_sql);
         
         database.execSQL(table_sql);
         
     }
     
     
     /**
      * Synchronized so concurrent first calls build a single instance; only the first caller's
      * context reaches DatabaseHelper.
      */
     public synchronized static CommonDao getInstance(final Context context) {
         if(instance == null) instance = new CommonDao(context);
         return instance;
     }
     

     
     /**
      * Expects an already encoded key; record_time gets the current millisecond clock, which the
      * cleaner later reads back as a long. Failures are logged and swallowed, so callers cannot
      * tell whether the row was written.
      */
     private void insertRow(String key, String value) {
         
         try{
             
             ContentValues values = new ContentValues();
             values.put("common_key", key);
             values.put("common_value", value);
             values.put("record_time", System.currentTimeMillis());
             
             database.insert("common_data", null, values);
             
         }catch(Exception ex) {
             Logger.logException("CommonDao" , "Save common data erry...", ex);
         }
         
         
     }
     
     /**
      * Updates every row with this stored key and refreshes record_time, so an updated entry
      * starts a new three-day window before the cleaner removes it.
      */
     private void updateRow(String key, String value) {
         
         try{
             
             ContentValues values = new ContentValues();

             values.put("common_key", key);
             values.put("common_value", value);
             values.put("record_time", System.currentTimeMillis());
             
             database.update("common_data", values, "common_key=?", new String[] {key});
             
         }catch(Exception ex) {
             Logger.logException("CommonDao" , "update common data erry...", ex);
         }
         
         
     }
     
     
     /**
      * Never returns null; if the query or a read fails, the list holds only the rows read before
      * the failure, possibly none. Keys come back in their encoded form.
      */
     final List<CommonEntry> queryAll() {
         
         List<CommonEntry> entries = new ArrayList<CommonDao.CommonEntry>();
         
         try{

             Cursor cursor = database.query("common_data", 
                     new String[] { 
                     "common_key",
                     "common_value",
                     "record_time"
                     }
                     , null, null, null, null, null
                     );
             
             
             try {
             while(cursor.moveToNext()) {
               CommonEntry commonEntry = new CommonEntry();
               commonEntry.key = cursor.getString(0);
               commonEntry.value = cursor.getString(1);
               commonEntry.recordTime = cursor.getLong(2);
               entries.add(commonEntry);
             }
             } finally {
                 cursor.close();
             }
             

             
         }catch(Exception ex) {
             Logger.logException("CommonDao" , "select all from common data erry...", ex);
         }
         
         return entries;
     }
     

     
    
     
     /**
      * Applies no KeyCodec encoding, which matches the stored keys that queryAll hands to the
      * cleaner.
      */
     final void deleteByKey(String key) {
         
         try{
             
             database.delete("common_data", "common_key=?", new String[] {key});

         }catch(Exception ex) {
             Logger.logException("CommonDao" , "delete from common data by key erry...", ex);
         }
         
     }
     
     
     
     
     /**
      * Removes every row but keeps the table, so later put calls work without re-creating it.
      */
     public synchronized void clearAll() {
         
         try {
             
             database.execSQL("delete from common_data");
         }catch(Exception ex) {
             Logger.logException("CommonDao" , "delete from common all data erro...", ex);
         }
         
     }
     
     
     
     
     
     public synchronized void remove(String key) {
         
         if(TextUtils.isEmpty(key)) return;
         
         String secureKey = KeyCodec.encode(key);
         
         String where = "common_key=?";
         String[] whereVaules = { secureKey };
         
         // exists receives the encoded key, the same form put stored.
         if(this.exists(secureKey)) {
             try {
                     database.delete("common_data", where, whereVaules);
             }catch(SQLException e) {
                 e.printStackTrace();
             }
         }
         
     }
     
     public synchronized void put(String key, String value) {
        
         // Null or empty keys and values are ignored, so an entry cannot be set to an empty
         // string; remove drops it instead.
         if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
         {
             return ;
         }
         
         String secureKey = KeyCodec.encode(key);
         
         String unicodeV = AppUtils.decodeReversedUtf8(value);
         
         // A second put for the same key updates rather than inserts, which keeps one row per key
         // as long as all writes go through put.
         if (this.exists(secureKey)) {
             //更新
             updateRow(secureKey, unicodeV);
         } else {
             //新增
             insertRow(secureKey, unicodeV);
         }
     }
     
     
     /**
      * Returns null when no row matches, when the stored value is empty, or when the query fails.
      * Only the first matching row is read.
      */
     public String get(String key) 
     {
         String secureKey = KeyCodec.encode(key);

         final String[] selectionArgs = {secureKey};

         try
         {
             Cursor c = database.rawQuery("select *  from common_data where common_key=?", selectionArgs);
             if (c != null)
             {
                 try
                 {
                     if (c.moveToNext()) {
                         String unicodeV = c.getString(c.getColumnIndex("common_value"));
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
             Logger.logException("CommonDao", "Get common one data erry...", e);
         }

         return null;
     }
     
     
     
     /**
      * One row as read by queryAll: the encoded key, the stored value and record_time in
      * milliseconds.
      */
     class CommonEntry {

        public String key;
        public String value;
        public long recordTime;
         
     }
     
     
     
     /**
      * Makes one pass over the whole table on whatever thread runs it; any exception ends the pass
      * silently.
      */
     class CommonCacheCleaner implements Runnable {

        @Override
        public void run() {
      
            try{
                
                List<CommonEntry> entries = queryAll();
                
                if(entries == null || entries.size() == 0) return ; 
            
                 for(CommonEntry entry : entries) {
                     
                     // now is read per entry. The limit is 3*24*60*60*1000 = 259,200,000 ms, so a
                     // row written four days earlier (345,600,000 ms old) is deleted and one
                     // written two days earlier stays.
                     long now = System.currentTimeMillis();
                     
                     //只保留3天的缓存
                     if(now - entry.recordTime > 3 * 24 * 60 * 60 * 1000) {
                         
                         deleteByKey(entry.key);
                         
                     }
                     
                 }
                
            }catch(Exception ex) {
                
            }
         
        }
         
     }
     
     
     /**
      * Each call starts a new thread and returns without waiting for the pass to finish.
      */
     public void startCleanup() {
         new Thread(new CommonCacheCleaner()).start();
     }
     
     
     /**
      * Counts rows with the key exactly as given, so callers pass the encoded form, as put and
      * remove do. Returns false when nothing matches or the query fails.
      */
     public boolean exists(String key) {
         
         try{
             
             final String[] selectionArgs={key};
             
             final String sql1 =  "select count(*) from common_data where common_key=?;";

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
             Logger.logException("CommonDao", "select count(*) from common data erry...", ex);
         }
         
         return false;

     }
     
     
     

}
