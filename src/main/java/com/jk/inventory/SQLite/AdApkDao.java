/*
 * Keeps one row per downloaded ad APK in the adapk table. addDate inserts a row with an empty
 * servertime. updateData later fills servertime for a request id, deleteDate removes rows by
 * package name, and alterDate reads a single column. Each method opens its own database handle and
 * closes it before returning.
 */
package com.jk.inventory.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库apk表的Dao
 */
public class AdApkDao {

    private DBHelper mDBHelper;

    //初始化数据库
    public AdApkDao(Context context) {
        mDBHelper = new DBHelper(context);
    }

    //添加数据
    public long addDate(String downloadid, String apkpath, String packagename, int adStyle, String json, String
            requestadid) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("downloadid", downloadid);
        values.put("apkpath", apkpath);
        values.put("packagename", packagename);
        // The adStyle argument is stored in the adstyle column.
        values.put("adstyle", adStyle);
        values.put("json", json);
        values.put("requestadid", requestadid);
        // servertime starts as an empty string rather than null, until updateData sets it.
        values.put("servertime", "");
        // insert returns the new row id, or -1 when SQLite rejects the row; the value is passed
        // back to the caller unchanged.
        long rowid = db.insert("adapk", null, values);
        db.close();
        return rowid;
    }

    //删除数据
    public int deleteDate(String packagename) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        int resultint = db.delete("adapk", "packagename=?", new String[]{packagename});
        db.close();
        return resultint;
    }

    //更新数据
    public int updateData(String requestadid, String servertime) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("servertime", servertime);
        // Returns the number of rows changed: every row sharing this requestadid is updated, and 0
        // means no row matched.
        int resultint = db.update("adapk", values, "requestadid=?", new String[]{requestadid});
        db.close();
        return resultint;
    }

    //查询数据
    public String alterDate(String alternatename, String alternatekey, String outname) {
        SQLiteDatabase sqliteDatabase = mDBHelper.getReadableDatabase();
        // Column names are put directly into the query text and only the key is bound. For
        // example, alterDate("packagename", "x", "json") reads the json of a row whose packagename
        // is x. Only the first matching row is read, and no match returns null.
        Cursor cursor = sqliteDatabase.query("adapk", new String[]{outname}, alternatename + "=?", new
                String[]{alternatekey}, null, null, null);
        String itemjson = null;
        if (cursor.moveToNext()) {
            itemjson = cursor.getString(0);
        }
        cursor.close();
        sqliteDatabase.close();
        return itemjson;
    }
}
