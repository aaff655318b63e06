/*
 * Opens download.db at version 1 and builds the DownLoad table only when the database is first
 * created. onUpgrade does nothing, so raising DB_VERSION alone leaves an existing table unchanged.
 */
package com.caldania.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the DownLoad table that DownLoadDao reads and writes.
 */
public class DownloadSqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;

    public DownloadSqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id, and AUTOINCREMENT keeps ids from being reused after deletes; the date
        // column is stored as INTEGER.
        db.execSQL("CREATE TABLE DownLoad (id INTEGER PRIMARY KEY AUTOINCREMENT, downloadLink TEXT, fileName TEXT,"
                + " alias TEXT, filePath TEXT, status INTEGER, externalId INTEGER, fileType INTEGER,"
                + " downLoadDate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
