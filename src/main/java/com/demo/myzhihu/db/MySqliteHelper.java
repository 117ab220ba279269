/*
 * Creates the single collect table when the database file is first made; a change of schema
 * version runs the empty upgrade hook and leaves the table unchanged.
 */
package com.demo.myzhihu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建收藏表
 */
public class MySqliteHelper extends SQLiteOpenHelper {

    public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the auto-filled id is text, matching the string fields of DbModel.
        db.execSQL("create table collect (id integer primary key autoincrement,"
                + "authorname text,title text,vote text,authorhash text,avatar text,url text,date text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
