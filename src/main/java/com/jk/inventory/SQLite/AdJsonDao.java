/*
 * Caches one JSON string per ad type in the adjson table, with add, delete by type, update by type
 * and read by type. Each method opens and closes its own database handle.
 */
package com.jk.inventory.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库table对应的Dao
 */
public class AdJsonDao {

    private DBHelper mDBHelper;

    //初始化数据库
    public AdJsonDao(Context context) {
        mDBHelper = new DBHelper(context);
    }

    //添加数据
    public long addDate(String adtype, String json) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("adtype", adtype);
        values.put("json", json);
        // No check for an existing row is made, so adding the same adtype twice leaves two rows;
        // alterDate then returns only the first.
        long rowid = db.insert("adjson", null, values);
        db.close();
        return rowid;
    }

    //删除数据
    public int deleteDate(String adtype) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        int resultint = db.delete("adjson", "adtype=?", new String[]{adtype});
        db.close();
        return resultint;
    }

    //更新数据
    public int updateData(String adtype, String json) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("json", json);
        // Returns the number of rows changed; it is 0 when no row exists yet for this adtype, and
        // in that case nothing is inserted.
        int resultint = db.update("adjson", values, "adtype=?", new String[]{adtype});
        db.close();
        return resultint;
    }

    //查询数据
    public String alterDate(String alternatekey) {
        SQLiteDatabase sqliteDatabase = mDBHelper.getReadableDatabase();
        Cursor cursor = sqliteDatabase.query("adjson", new String[]{"json"}, "adtype=?", new
                String[]{alternatekey}, null, null, null);
        String itemjson = null;
        // Only the first matching row is read; null is returned when the type has no cached JSON.
        if (cursor.moveToNext()) {
            itemjson = cursor.getString(0);
        }
        cursor.close();
        sqliteDatabase.close();
        return itemjson;
    }
}
