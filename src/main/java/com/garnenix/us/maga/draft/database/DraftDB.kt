/*
 * Defines the Room database for Draft rows as a lazily built singleton whose SQLite helper comes
 * from FrodoOpenHelperFactory. dropEveryThings reaches the writable database through getInstance,
 * clears data, then checkpoints and vacuums the file.
 */
package com.garnenix.us.maga.draft.database

import android.app.ContextProvider
import android.content.Context
import androidx.annotation.WorkerThread
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import cn.melbezo.frodo.database.FrodoOpenHelperFactory
import unnamed.Converters
import unnamed.Draft
import unnamed.DraftDao

@Database(
    entities = [Draft::class], version = 1, exportSchema = false
)
@TypeConverters(Converters::class)
abstract class DraftDB : RoomDatabase() {

    abstract fun draftDao():DraftDao
    @WorkerThread
    fun dropEveryThings() {
        // clear table contents, then checkpoint the WAL and vacuum
        val sqlDB = getInstance().openHelper.writableDatabase
        try {

            sqlDB.beginTransaction()
            // Selects table names other than android_metadata, Training and Actions; limit 1
            // returns at most one row, so each call empties at most one table.
            val cursor = sqlDB.query(
                SupportSQLiteQueryBuilder.builder("sqlite_master")
                    .columns(arrayOf("type", "name"))
                    .selection("type='table' and name !='android_metadata' and name !='Training' and name !='Actions'", null)
                    .limit("1")
                    .create()
            )
            cursor.use {
                while (cursor.moveToNext()) {
                    sqlDB.execSQL("DELETE FROM `" + cursor.getString(1) + "`")
                }
            }
            sqlDB.setTransactionSuccessful()
        } finally {
            // Commits if setTransactionSuccessful ran, otherwise rolls back the DELETE, even when
            // the query threw.
            sqlDB.endTransaction()
            // A FULL checkpoint moves write-ahead log pages into the main file before VACUUM
            // rebuilds it.
            val cp = sqlDB.query("PRAGMA wal_checkpoint(FULL)")
            cp.close()
            // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is open.
            if (!sqlDB.inTransaction()) {
                sqlDB.execSQL("VACUUM")
            }
        }
    }

    companion object {
        @Volatile
        private var instance: DraftDB? = null

        private fun createOpenHelper(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            return FrodoOpenHelperFactory().create(configuration)
        }

        fun buildDatabase(context: Context): DraftDB {
            return Room.databaseBuilder(context, DraftDB::class.java,"draft.db")
                .openHelperFactory { connFactory ->
                    createOpenHelper(connFactory)
                }
                .build()
        }

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second
         * check stops two threads both building a database.
         */
        fun getInstance(): DraftDB = instance ?: synchronized(this) {
            instance ?: buildDatabase(ContextProvider.get()).also { instance = it }
        }
    }
}
