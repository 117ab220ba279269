/*
 * Stores and reads collected posts in an SQLite table named collect, through one static database
 * handle. Constructing a DbUtil, directly or through getInstance, opens the database through
 * MySqliteHelper and stores that handle. The static save, readOne, read and delete methods all use
 * the handle, so a construction must happen before any of them is called.
 */
package com.demo.myzhihu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.demo.myzhihu.modle.DbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的操作
 */
public class DbUtil {
    //在内存中栓放
    private static SQLiteDatabase db;
    /**
     * Database name and schema version passed to MySqliteHelper.
     */
    public static String name = "info";
    public int version = 1;
    public DbUtil(Context context) {
        MySqliteHelper mySqliteHelper = new MySqliteHelper(context, name, null, version);
        db = mySqliteHelper.getWritableDatabase();
    }

    /**
     * Builds a new DbUtil on every call, so each call opens the helper again and replaces the
     * shared handle.
     */
    public synchronized static DbUtil getInstance(Context context) {
        return new DbUtil(context);
    }

    public static void save(String authorname, String title, String vote, String authorhash, String avatar, String url,String date) {
        db.execSQL("insert into collect (authorname,title,vote,authorhash,avatar,url,date)values(?,?,?,?,?,?,?)",
                new String[]{authorname, title, vote, authorhash, avatar, url,date});
    }

    /**
     * Counts the rows with this url by stepping through the cursor; 0 means the post is not
     * collected, and two saves of the same url give 2.
     */
    public static int readOne(String url) {
        int count = 0;
        Cursor cursor = db.rawQuery("select * from collect where url = ?", new String[]{url});

        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        return count;
    }

    /**
     * Maps every row to a DbModel in cursor order; on an empty table moveToFirst fails and the
     * result is an empty list.
     */
    public static List<DbModel> read() {
        Cursor cursor = db.rawQuery("select * from collect", null);

        List<DbModel> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DbModel model = new DbModel();
                model.setAuthorname(cursor.getString(cursor.getColumnIndex("authorname")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setVote(cursor.getString(cursor.getColumnIndex("vote")));
                model.setAuthorhash(cursor.getString(cursor.getColumnIndex("authorhash")));
                model.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                model.setDate(cursor.getString(cursor.getColumnIndex("date")));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return models;
    }

    /**
     * Removes all rows with this url, duplicates included.
     */
    public static void delete(String url) {
        db.execSQL("delete from collect where url=?", new String[]{url});
    }
}
