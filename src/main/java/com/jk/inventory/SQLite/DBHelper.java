/*
 * Creates and versions the jkad.db SQLite database behind AdJsonDao and AdApkDao. SQLiteOpenHelper
 * calls onCreate the first time the database is opened, and calls onUpgrade when the stored
 * version is lower than DB_VERSION.
 */
package com.jk.inventory.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jk.inventory.utils.LogUtils;

/**
 *  数据库辅助类
 */
public class DBHelper extends SQLiteOpenHelper {

    //数据库name
    private static final String DB_NAME = "jkad.db";
    //数据库版本
    private static final int DB_VERSION = 1;

    /**
     * 通过构造函数创建数据库
     *
     * @param context 上下文对象
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * onCreate函数仅在数据库首次创建时调用一次
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d("创建数据库表");
        //创建表
        db.execSQL("create table adjson (id integer primary key autoincrement, adtype varchar(20), json varchar" +
                "(20))");
        // In SQLite, varchar(20) only sets a type affinity and does not enforce a length, so
        // longer JSON strings and paths are stored in full.
        db.execSQL("create table adapk (id integer primary key autoincrement, downloadid varchar(20), apkpath varchar" +
                "(20)," +
                "packagename varchar(20),adstyle varchar(20),json varchar(20), servertime varchar(20),requestadid " +
                "varchar(20))");
    }

    /**
     * 更新表 升级数据表结构
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only once DB_VERSION is raised above the version stored on the device; both tables
        // then gain an account column.
        db.execSQL("alter table adjson add account varchar(20)");
        db.execSQL("alter table adapk add account varchar(20)");
    }
}
