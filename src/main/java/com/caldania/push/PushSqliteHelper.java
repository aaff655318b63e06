/*
 * Opens push.db. On first creation it makes the PushNotification table with one column per
 * NotifyInfo field.
 */
package com.caldania.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the PushNotification table that PushNotificationDao reads and writes.
 */
public class PushSqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "push.db";
    /**
     * At version 1, onCreate runs when the file first opens. Raising the version calls onUpgrade,
     * which leaves the table unchanged.
     */
    private static final int DB_VERSION = 1;

    public PushSqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the only column the database fills in itself.
        db.execSQL("CREATE TABLE PushNotification (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " type INTEGER, data TEXT, jpushId TEXT, notificationId INTEGER, msgId TEXT, createDate INTEGER,"
                + " isRead INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
