/*
 * Stores chat messages in the local SQLite chat table and reads them back a page at a time. All
 * methods are static and share one KF5SDKtoHelper plus one paging cursor. Updates and deletes find
 * rows by the value column, the sender's tag, so every row with that tag is affected. Paging needs
 * getLastMessageId or reset first; each getPageMessages call then moves the cursor down to the
 * oldest row it returned.
 */
package com.cyvelix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.Upload;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat messages kept on the device, keyed by the sender's tag (IMMessage value). getPageMessages
 * pages backwards from the newest row: each call returns the next older page, newest first.
 */
public class IMSQLManager {

    /**
     * Rows per page; getPageMessages passes it to the query as the SQL LIMIT.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TABLE = KF5SDKtoHelper.TABLE_CHAT;

    /**
     * Exclusive upper bound on _id for the next page; Long.MAX_VALUE means start at the newest
     * row. Static, so all callers share one paging position.
     */
    private static long pageCursor = Long.MAX_VALUE;
    private static KF5SDKtoHelper helper;
    private static Context helperContext;

    /**
     * Synchronized so two threads cannot build two helpers at once; the helper is rebuilt whenever
     * a different application context arrives.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        // Compares application contexts, so the helper kept in the static field is built on the
        // application context rather than on a short-lived activity passed in.
        if (helper == null || helperContext != context.getApplicationContext()) {
            helperContext = context.getApplicationContext();
            helper = new KF5SDKtoHelper(helperContext);
        }
        // SQLiteOpenHelper keeps the database it opened, so repeated calls reuse one open
        // database.
        return helper.getWritableDatabase();
    }

    /**
     * Writes every IMMessage field to its column; booleans become 1 or 0 and the message type is
     * saved by enum name so read can restore it with valueOf.
     */
    public static void insertMessage(Context context, IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getId());
        values.put("is_com", message.isCom() ? 1 : 0);
        values.put("message", message.getMessage());
        values.put("value", message.getValue());
        values.put("status", message.getStatus());
        values.put("is_read", message.isRead() ? 1 : 0);
        values.put("type", message.getType());
        values.put("message_type", message.getMessageType() == null ? null : message.getMessageType().name());
        values.put("created", message.getCreated());
        values.put("upload_id", message.getUploadId());
        Upload upload = message.getUpload();
        // Without an upload the four upload columns stay NULL, which read uses to decide that no
        // Upload should be rebuilt.
        if (upload != null) {
            values.put("upload_name", upload.getName());
            values.put("upload_type", upload.getType());
            values.put("upload_url", upload.getUrl());
            values.put("upload_local_path", upload.getLocalPath());
        }
        db(context).insert(TABLE, null, values);
    }

    public static boolean isContainThisMessage(Context context, int messageId) {
        Cursor cursor = db(context).query(TABLE, new String[] { "_id" }, "message_id = ?", new String[] { String.valueOf(messageId) }, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets the send status on every row carrying this tag.
     */
    public static void updateMessageSendStatu(Context context, String tag, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db(context).update(TABLE, values, "value = ?", new String[] { tag });
    }

    /**
     * Stores the uploaded file's url on the rows carrying this tag.
     */
    public static void updateUploadTokenByTag(Context context, String tag, String fileUrl) {
        ContentValues values = new ContentValues();
        values.put("upload_url", fileUrl);
        db(context).update(TABLE, values, "value = ?", new String[] { tag });
    }

    /**
     * Marks the row sent and takes the server's id, and its file url when it has one.
     */
    public static void updateMessageByTag(Context context, String tag, IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getId());
        values.put("status", 0);
        // When the server's reply has no url the locally stored url is left as it was.
        if (message.getUpload() != null && message.getUpload().getUrl() != null) {
            values.put("upload_url", message.getUpload().getUrl());
        }
        db(context).update(TABLE, values, "value = ?", new String[] { tag });
    }

    public static void deleteMessageByTag(Context context, String tag) {
        db(context).delete(TABLE, "value = ?", new String[] { tag });
    }

    /**
     * Deletes only rows whose text and tag both match.
     */
    public static void deleteMessageByMarkAndContent(Context context, String content, String tag) {
        db(context).delete(TABLE, "message = ? AND value = ?", new String[] { content, tag });
    }

    /**
     * Deletes only the date separator row of this tag and timestamp, leaving messages with the
     * same created time in place.
     */
    public static void deleteDateByTypeAndCreated(Context context, String tag, long created) {
        db(context).delete(TABLE, "type = 'date' AND value = ? AND created = ?", new String[] { tag, String.valueOf(created) });
    }

    public static long getLastMessageTime(Context context) {
        // Takes the most recently inserted row by _id, not the largest created value; 0 when the
        // table is empty.
        Cursor cursor = db(context).rawQuery("SELECT created FROM " + TABLE + " ORDER BY _id DESC LIMIT 1", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Starts paging at the newest stored row.
     */
    public static void getLastMessageId(Context context) {
        Cursor cursor = db(context).rawQuery("SELECT MAX(_id) FROM " + TABLE, null);
        try {
            // Adds 1 because paging selects _id below the cursor, so the newest row itself is
            // included in the first page.
            pageCursor = cursor.moveToFirst() ? cursor.getLong(0) + 1 : Long.MAX_VALUE;
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes the next getPageMessages start again from the newest row.
     */
    public static void reset(Context context) {
        pageCursor = Long.MAX_VALUE;
    }

    public static List<IMMessage> getPageMessages(Context context) {
        List<IMMessage> list = new ArrayList<IMMessage>();
        // Up to PAGE_SIZE rows below the cursor, newest first. Example: rows 1 to 45 with the
        // cursor at 46 give 45 down to 26, then 25 to 6, then 5 to 1, then an empty list.
        Cursor cursor = db(context).query(TABLE, null, "_id < ?", new String[] { String.valueOf(pageCursor) }, null, null, "_id DESC", String.valueOf(PAGE_SIZE));
        try {
            while (cursor.moveToNext()) {
                // Rows arrive in descending order, so the last row read leaves the cursor at the
                // page's smallest _id, where the next page continues.
                pageCursor = cursor.getLong(cursor.getColumnIndex("_id"));
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Inverse of insertMessage, reading one row at the cursor's current position.
     */
    private static IMMessage read(Cursor c) {
        IMMessage message = new IMMessage();
        message.setId(c.getInt(c.getColumnIndex("message_id")));
        message.setCom(c.getInt(c.getColumnIndex("is_com")) == 1);
        message.setMessage(c.getString(c.getColumnIndex("message")));
        message.setValue(c.getString(c.getColumnIndex("value")));
        message.setStatus(c.getInt(c.getColumnIndex("status")));
        message.setRead(c.getInt(c.getColumnIndex("is_read")) == 1);
        message.setType(c.getString(c.getColumnIndex("type")));
        String messageType = c.getString(c.getColumnIndex("message_type"));
        // Rows with no stored type count as TEXT; valueOf throws for a name that is not a
        // MessageType constant.
        message.setMessageType(messageType == null ? MessageType.TEXT : MessageType.valueOf(messageType));
        message.setCreated(c.getLong(c.getColumnIndex("created")));
        message.setUploadId(c.getInt(c.getColumnIndex("upload_id")));
        // An Upload is rebuilt only when a type or a local path was saved; a url alone does not
        // bring one back.
        if (c.getString(c.getColumnIndex("upload_type")) != null || c.getString(c.getColumnIndex("upload_local_path")) != null) {
            Upload upload = new Upload();
            upload.setName(c.getString(c.getColumnIndex("upload_name")));
            upload.setType(c.getString(c.getColumnIndex("upload_type")));
            upload.setUrl(c.getString(c.getColumnIndex("upload_url")));
            upload.setLocalPath(c.getString(c.getColumnIndex("upload_local_path")));
            message.setUpload(upload);
        }
        return message;
    }
}
