// Stand-in for Tencent WCDB's SQLiteDatabase (com.tencent.wcdb:wcdb-android). The real one runs on
// WCDB's native engine, which cannot load on the JVM under Robolectric; this one hands each call to
// a SupportSQLiteDatabase (the platform SQLite). Only the members the app calls are here.
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SQLiteDatabase {

    private final SupportSQLiteDatabase db;

    public SQLiteDatabase(SupportSQLiteDatabase db) {
        this.db = db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, Object[] args) {
        return args == null ? db.query(sql) : db.query(sql, args);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return db.update(table, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, where, args);
    }

    public int updateWithOnConflict(String table, ContentValues values, String where, String[] args, int conflict) {
        return db.update(table, conflict, values, where, args);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
        return db.insert(table, conflict, values);
    }
}
