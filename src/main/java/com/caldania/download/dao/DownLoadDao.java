/*
 * Records downloads in the "DownLoad" table of the database opened through DownloadSqliteHelper.
 * insert adds a row with status 0, a file type code derived from the link and the current time;
 * update changes one row's status and refreshes its time; print logs every row. Each public method
 * opens its own database and closes it before returning, so the methods share no state and need no
 * call order. The private helpers turn the link's text after its last dot into a type code.
 */
package com.caldania.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.caldania.download.DownloadSqliteHelper;
import com.caldania.utils.LogCat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadDao {
    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     * downloadLink must not be null because getFileTypeByLink calls lastIndexOf on it.
     */
    public static long insert(Context context, String fileName, String alias, String filePath, @NonNull String downloadLink, int externalId){
        DownloadSqliteHelper downloadSqliteHelper=new DownloadSqliteHelper(context);
        SQLiteDatabase sqLiteDatabase=downloadSqliteHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("downloadLink",downloadLink);
        values.put("fileName",fileName);
        values.put("alias",alias);
        values.put("filePath",filePath);
        values.put("status",0);
        values.put("externalId",externalId);
        values.put("fileType",getFileTypeByLink(downloadLink));
        // Milliseconds since the epoch; print turns this back into a Date for display.
        values.put("downLoadDate",System.currentTimeMillis());
        long result= sqLiteDatabase.insert("DownLoad",null,values);
        sqLiteDatabase.close();
        return result;
    }

    /**
     * True only when at least one row with the given id changed; an unknown id updates 0 rows and
     * returns false.
     */
    public static boolean update(Context context, int id, int state){
        DownloadSqliteHelper downloadSqliteHelper=new DownloadSqliteHelper(context);
        SQLiteDatabase sqLiteDatabase=downloadSqliteHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("status",state);
        // The time is rewritten as well, so downLoadDate holds the time of the last status change
        // rather than the insert time.
        values.put("downLoadDate",System.currentTimeMillis());
        boolean result=sqLiteDatabase.update("DownLoad",values,"id=?",new String[]{String.valueOf(id)})>0;
        sqLiteDatabase.close();
        return result;
    }



    /**
     * Walks every row with the cursor and logs each column at verbose level. The cursor is closed
     * before the database.
     */
    public static void print(Context context){
        DownloadSqliteHelper downloadSqliteHelper=new DownloadSqliteHelper(context);
        SQLiteDatabase sqLiteDatabase=downloadSqliteHelper.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.query("DownLoad",
                null,null,null,null,null,null);
        // Two-digit year, month and day, then hours on a 24-hour clock and minutes.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yy/MM/dd HH:mm");
        while(cursor.moveToNext()){
            LogCat.v(DownLoadDao.class, "id:" + String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
            LogCat.v(DownLoadDao.class, "externalId:" + String.valueOf(cursor.getInt(cursor.getColumnIndex("externalId"))));
            LogCat.v(DownLoadDao.class, "fileType:" + String.valueOf(cursor.getInt(cursor.getColumnIndex("fileType"))));
            LogCat.v(DownLoadDao.class, "status:" + String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
            LogCat.v(DownLoadDao.class, "downloadLink:" + cursor.getString(cursor.getColumnIndex("downloadLink")));
            LogCat.v(DownLoadDao.class, "fileName:" + cursor.getString(cursor.getColumnIndex("fileName")));
            LogCat.v(DownLoadDao.class, "alias:" + cursor.getString(cursor.getColumnIndex("alias")));
            LogCat.v(DownLoadDao.class, "filePath:" + cursor.getString(cursor.getColumnIndex("filePath")));
            LogCat.v(DownLoadDao.class, "downLoadDate:" + simpleDateFormat.format(new Date(cursor.getLong(cursor.getColumnIndex("downLoadDate")))));
        }
        cursor.close();
        sqLiteDatabase.close();
    }


    /**
     * The suffix keeps the dot and runs to the end of the whole link, so "h/a.zip" gives ".zip"
     * but "h/a.zip?v=1" gives ".zip?v=1". A link with no dot throws, which getFileTypeByLink
     * catches.
     */
    private static String findFileSuffixByLink(@NonNull String downloadLink) throws Exception {
        int dotChar=downloadLink.lastIndexOf(".");
        if (dotChar==-1) {
            throw new Exception("link have no dot");
        }
        return downloadLink.substring(dotChar,downloadLink.length());
    }

    /**
     * Maps ".mp3" to 0, ".doc" and ".docx" to 1, ".zip" to 2, and anything else, including null or
     * empty, to 3. Case and surrounding spaces are ignored.
     */
    private static int getFileTypeBySuffix(String suffix) {
        int fileType=3;
        if (!TextUtils.isEmpty(suffix)) {
            suffix=suffix.trim().toLowerCase();
            if (suffix.equals(".mp3")) {
                fileType=0;
            }else if (suffix.equals(".doc")||suffix.equals(".docx")) {
                fileType=1;
            }else if (suffix.equals(".zip")) {
                fileType=2;
            }
        }
        return fileType;
    }

    /**
     * Type 4 is returned only when the link has no dot at all, because the exception skips the
     * suffix lookup; any link with a dot yields 0 to 3.
     */
    private static int getFileTypeByLink(@NonNull String downloadLink){
        int fileType=4;
        try {
            String suffix=findFileSuffixByLink(downloadLink);
            fileType=getFileTypeBySuffix(suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileType;
    }
}
