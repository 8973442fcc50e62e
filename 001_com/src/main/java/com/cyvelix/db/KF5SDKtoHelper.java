/*
 * Opens the SQLite file kf5_sdk.db at version 1 and creates two tables: ticket_read, keyed by
 * ticket id, and the chat table that IMSQLManager reaches through TABLE_CHAT. The ticket methods
 * all use the db field, so openDatabase must be called before queryOneData, insert or either
 * update.
 */
package com.cyvelix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvelix.model.Message;

/**
 * The SDK's local database: the read state of feedback tickets (this class) and the chat messages
 * (IMSQLManager).
 */
public class KF5SDKtoHelper extends SQLiteOpenHelper {

    /**
     * Package-private so IMSQLManager uses the same table name.
     */
    static final String TABLE_CHAT = "chat_message";
    private static final String TABLE_TICKET = "ticket_read";

    private SQLiteDatabase db;

    public KF5SDKtoHelper(Context context) {
        super(context, "kf5_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting a ticket id that already has a row adds nothing;
        // known tickets go through updateDataByID or updateBoolRead.
        db.execSQL("CREATE TABLE " + TABLE_TICKET + " (id TEXT PRIMARY KEY, update_time TEXT, is_read INTEGER)");
        // AUTOINCREMENT keeps _id rising with each insert, which IMSQLManager's newest-first
        // paging by _id depends on.
        db.execSQL("CREATE TABLE " + TABLE_CHAT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id INTEGER,"
                + " is_com INTEGER, message TEXT, value TEXT, status INTEGER, is_read INTEGER, type TEXT,"
                + " message_type TEXT, created INTEGER, upload_id INTEGER, upload_name TEXT, upload_type TEXT,"
                + " upload_url TEXT, upload_local_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        db = getWritableDatabase();
    }

    /**
     * Null when the ticket has no row yet; otherwise the stored update time and read flag.
     */
    public Message queryOneData(String id) {
        Cursor cursor = db.query(TABLE_TICKET, new String[] { "update_time", "is_read" }, "id = ?", new String[] { id }, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Message message = new Message();
            message.setId(id);
            message.setUpdateTime(cursor.getString(0));
            // is_read is stored as 1 or 0 by the writers below.
            message.setRead(cursor.getInt(1) == 1);
            return message;
        } finally {
            cursor.close();
        }
    }

    public void insert(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("update_time", message.getUpdateTime());
        values.put("is_read", message.isRead() ? 1 : 0);
        db.insert(TABLE_TICKET, null, values);
    }

    /**
     * Overwrites both the update time and the read flag; updateBoolRead changes only the flag.
     */
    public void updateDataByID(Message message) {
        ContentValues values = new ContentValues();
        values.put("update_time", message.getUpdateTime());
        values.put("is_read", message.isRead() ? 1 : 0);
        db.update(TABLE_TICKET, values, "id = ?", new String[] { message.getId() });
    }

    public void updateBoolRead(Message message) {
        ContentValues values = new ContentValues();
        values.put("is_read", message.isRead() ? 1 : 0);
        db.update(TABLE_TICKET, values, "id = ?", new String[] { message.getId() });
    }
}
