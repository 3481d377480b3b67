/*
 * Wraps SQLiteOpenHelper with thin read, insert and update helpers. Reads open the database
 * through getReadableDatabase and writes through getWritableDatabase, and each call delegates
 * straight to SQLiteDatabase. Every call stores its handle in one shared field first. Returned
 * cursors stay open, so callers must close them. Subclasses still supply the schema through
 * onCreate and onUpgrade.
 */
package com.eldero.android.product.base.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类的抽象基类，只提供常用操作方法
 */
public abstract class AbstractDbHelper extends SQLiteOpenHelper {

    /**
     * Last handle obtained by any helper; each method overwrites it before use and reads it only
     * within that same call.
     */
    private SQLiteDatabase database;

    public AbstractDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        database = getReadableDatabase();
        return database.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        database = getReadableDatabase();
        return database.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }

    /**
     * The limit string becomes SQLite's LIMIT clause, so "20,10" skips 20 rows and returns at most
     * 10.
     */
    public Cursor queryWithLimit(String table, String[] columns,
                                 String selection, String[] selectionArgs, String groupBy,
                                 String having, String orderBy, String limit) {
        database = getReadableDatabase();
        return database.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails (for example on a
     * primary-key clash); update returns the number of rows changed.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        database = getWritableDatabase();
        return database.insert(table, nullColumnHack, values);
    }

    public long update(String table, ContentValues values, String whereClause,
                       String[] whereArgs) {
        database = getWritableDatabase();
        return database.update(table, values, whereClause, whereArgs);
    }
}
