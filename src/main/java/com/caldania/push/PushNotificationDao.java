/*
 * Gives static access to the PushNotification table through PushSqliteHelper. Each call builds its
 * own helper, opens the database, does one insert, update or query, and closes it again, so no
 * connection is shared between calls.
 */
package com.caldania.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationDao {
    public static void save(Context context, NotifyInfo info) {
        PushSqliteHelper helper = new PushSqliteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cvs = new ContentValues();
        cvs.put("title", info.getTitle());
        cvs.put("content", info.getContent());
        cvs.put("type", info.getType());
        cvs.put("data", info.getData());
        cvs.put("jpushId", info.getJpushId());
        cvs.put("notificationId", info.getNotificationId());
        cvs.put("msgId", info.getMsgId());
        // The stored time is when this row is written, not when the push was sent; query sorts by
        // it.
        cvs.put("createDate", System.currentTimeMillis());
        // New rows start unread; the boolean is stored as 0 and read back through the > 0 test in
        // query.
        cvs.put("isRead", false);
        db.insert("PushNotification", null, cvs);
        db.close();
    }

    public static void read(Context context, int notificationId) {
        PushSqliteHelper helper = new PushSqliteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cvs = new ContentValues();
        cvs.put("isRead", true);
        // Matches on notificationId, so no rows change when none match, and all rows sharing that
        // id are marked.
        db.update("PushNotification", cvs, "notificationId=?", new String[]{String.valueOf(notificationId)});
        db.close();
    }

    public static List<NotifyInfo> query(Context context) {
        List<NotifyInfo> result = new ArrayList<>();
        PushSqliteHelper helper = new PushSqliteHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Selects all columns with no filter, newest createDate first; an empty table yields an
        // empty list.
        Cursor cursor = db.query("PushNotification", null, null, null, null, null, "createDate DESC");
        while (cursor.moveToNext()) {
            // id is the row's own key, distinct from the notificationId that read matches on.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            String jpushId = cursor.getString(cursor.getColumnIndex("jpushId"));
            int notificationId = cursor.getInt(cursor.getColumnIndex("notificationId"));
            String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
            long createDate = cursor.getLong(cursor.getColumnIndex("createDate"));
            // Any positive stored value counts as read; for example, 1 gives true and 0 gives
            // false.
            boolean isRead = cursor.getInt(cursor.getColumnIndex("isRead")) > 0;
            NotifyInfo info = new NotifyInfo();
            info.setId(id);
            info.setTitle(title);
            info.setContent(content);
            info.setType(type);
            info.setData(data);
            info.setJpushId(jpushId);
            info.setNotificationId(notificationId);
            info.setMsgId(msgId);
            info.setCreateDate(createDate);
            info.setIsRead(isRead);
            result.add(info);
        }
        cursor.close();
        db.close();
        return result;
    }
}
