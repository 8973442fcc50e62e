/*
 * Keeps search keywords per SearchType in the SQLite table search_history through one lazily
 * created instance. save inserts a keyword, or refreshes its time if that keyword and type already
 * exist. getHistory returns the newest ten for a type and deletes older ones as it reads. The type
 * is stored by its enum name.
 */
package com.renretec.manicure.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.renretec.manicure.util.Logger;

import java.util.ArrayList;

public class SearchHistoryDao 
{   
    private static SearchHistoryDao instance;
    
    private static final String TAG = SearchHistoryDao.class.getSimpleName();
    
    /**
     * Writable handle, opened once in the constructor and shared by all methods.
     */
    private SQLiteDatabase database;

    private SearchHistoryDao(Context context)
    {
        DatabaseHelper dbhelper = new DatabaseHelper(context);

        database = dbhelper.getWritableDatabase();

        String table_sql = "create table if not exists search_history (_id " +
                        "integer primary key autoincrement, search_key text not null, search_type text not null, update_time text not null)";
        Logger.info(TAG, table_sql);
        database.execSQL(table_sql);
    }
    
    /**
     * Synchronized so that only one instance is built; the first context is the one used.
     */
    public synchronized static SearchHistoryDao getInstance(final Context context)
    {
        if(instance == null)
        {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }
    
    
    /**
     * 查询历史记录
     */
    public ArrayList<String> getHistory(SearchType type)
    {
        final ArrayList<String> historyList = new ArrayList<String>();
        final ArrayList<String> allList = new ArrayList<String>();

        // Rows come newest first, so the first ten read are the most recent.
        Cursor cursor = database.rawQuery("select * from search_history where search_type =? order by update_time desc", new String[]{type.name()});

        try
        {
            if ((cursor != null) && (cursor.getCount() > 0))
            {
                while (cursor.moveToNext())
                {
                    String key = cursor.getString(cursor.getColumnIndex("search_key"));
                    allList.add(key);
                    // Example: with 13 rows for the type, rows 0 to 9 are returned and rows 10 to
                    // 12, the three oldest, are removed through removeByKey.
                    if (historyList.size() < 10)
                    {
                        historyList.add(key);
                    }
                }
                //仅保留最近的10条
                int itemCount = allList.size();
                if (itemCount > 10)
                {
                    for (int i = 10; i < itemCount; i++)
                    {
                        removeByKey(allList.get(i), type);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }
        return historyList;
    }
    
    /**
     * Null or empty keywords are ignored. Saving an existing keyword again refreshes update_time
     * and moves it to the front of getHistory, so while rows are added only here, a keyword
     * appears at most once per type.
     */
    public synchronized void save(String searchKey, SearchType searchType) 
    {
      if ((searchKey == null) || (TextUtils.isEmpty(searchKey)))
      {
        return;
      }
      Cursor cursor = null;
      try {
        ContentValues values = new ContentValues();
        values.put("search_key", searchKey);
        values.put("search_type", searchType.name());
        // The current millisecond clock, which is the value getHistory sorts by.
        values.put("update_time", Long.valueOf(System.currentTimeMillis()));
        cursor = this.database.rawQuery("select * from search_history where search_key =? and search_type =?", new String[] { searchKey, searchType.name() });
        if ((cursor != null) && (cursor.getCount() > 0))
        {
          this.database.update("search_history", values, "search_key =? and search_type =?", new String[] { searchKey, searchType.name() });
        }
        else
        {
          this.database.insert("search_history", null, values);
        }
      } catch (Exception ex) {
        // Failures are logged only at debug level, so the caller cannot tell whether the keyword
        // was stored.
        Log.d(TAG, "insert history exception");
      } finally {
        cursor.close();
      }
    }

    /**
     * Deletes the whole history of one type and leaves other types untouched.
     */
    public synchronized void clearByType(SearchType type)
    {
        try
        {
            database.delete("search_history", "search_type =?", new String[]{type.name()});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * getHistory also uses this to trim older entries; it deletes every row with this keyword and
     * type.
     */
    public synchronized void removeByKey(String key, SearchType type)
    {
        try
        {
            database.delete("search_history", "search_key =? and search_type =?", new String[]{key, type.name()});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
