/*
 * Keeps a per-character lookup history in the WordQueryed table, one row per character with a
 * count and the time of its last save. Each public method opens its own helper and database and
 * closes it before returning. save(String) writes every character of a string in one transaction,
 * query returns all rows newest first, and del removes one row by id.
 */
package com.caldania.bishun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WordQueryedDao {

    /**
     * Updates or inserts the row for one character inside the caller's transaction, so it neither
     * commits nor closes the database. A match gets its count raised by one and its date set to
     * now; otherwise a row starts at times 1.
     */
    private static void save(Context context,SQLiteDatabase database,char text){
        Cursor cursor = database.query("WordQueryed", null, "word=?", new String[]{String.valueOf(text)}, null, null, null);
        boolean exists = cursor.getCount() > 0 ? true : false;
        if(exists){
            cursor.moveToNext();
            int times = cursor.getInt(cursor.getColumnIndex("times"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            cursor.close();
            ContentValues cvs = new ContentValues();
            cvs.put("word",String.valueOf(text));
            cvs.put("times",times + 1);
            cvs.put("queryDate",new Date().getTime());
            database.update("WordQueryed",cvs,"id=?",new String[]{String.valueOf(id)});
        }else {
            cursor.close();
            ContentValues cvs = new ContentValues();
            cvs.put("word",String.valueOf(text));
            cvs.put("times",1);
            cvs.put("queryDate",new Date().getTime());
            database.insert("WordQueryed",null,cvs);
        }

    }
    public static void save(Context context,String words){
        BiShunSqliteHelper helper = new BiShunSqliteHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            // Walking from last to first gives earlier characters equal or later timestamps, so
            // they sort first in query. Repeats count per occurrence: for "好好" the first pass
            // inserts times 1, the second sets 2.
            for(int i = words.length() - 1; i >= 0; i--){
                char text = words.charAt(i);
                save(context,database,text);
            }
            // Without this mark endTransaction rolls back, so an exception in the loop stores none
            // of the string.
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
        database.close();

    }

    public static List<WordQueryed> query(Context context){
        List<WordQueryed> result = new ArrayList<>();
        BiShunSqliteHelper helper = new BiShunSqliteHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query("WordQueryed",null,null,null,null,null,"queryDate DESC");
        while (cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String word = cursor.getString(cursor.getColumnIndex("word"));
            int times = cursor.getInt(cursor.getColumnIndex("times"));
            long queryDate = cursor.getLong(cursor.getColumnIndex("queryDate"));
            WordQueryed wordQueryed = new WordQueryed();
            wordQueryed.setId(id);
            wordQueryed.setWord(word);
            wordQueryed.setTimes(times);
            wordQueryed.setQueryDate(queryDate);
            result.add(wordQueryed);
        }
        cursor.close();
        database.close();
        return result;
    }

    public static void del(Context context,WordQueryed wordQueryed){
        BiShunSqliteHelper helper = new BiShunSqliteHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        // Only the object's id is used to match the row.
        database.delete("WordQueryed","id=?",new String[]{String.valueOf(wordQueryed.getId())});
        database.close();
    }
}
