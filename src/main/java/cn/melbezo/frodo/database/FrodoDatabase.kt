/*
 * Empties every table of the database except the metadata tables and the Training and Actions
 * tables, then checkpoints the write-ahead log and compacts the file. The deletes share one
 * transaction, so a failure partway leaves setTransactionSuccessful uncalled and endTransaction
 * rolls all of them back, while the checkpoint and VACUUM in the finally block still run.
 */
package cn.melbezo.frodo.database

import androidx.annotation.WorkerThread
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

abstract class FrodoDatabase: RoomDatabase() {
    @WorkerThread
    companion object {
        fun clearAllTables(database: SupportSQLiteDatabase) {
            try {
                database.beginTransaction()
                val tablesCursor = database.query(
                    SupportSQLiteQueryBuilder.builder("sqlite_master")
                        .columns(arrayOf("type", "name"))
                        .selection(
                            "type='table' and name !='android_metadata' and name !='Training' and name !='Actions' and name !='room_master_table'",
                            null
                        )
                        .create()
                )
                while (tablesCursor.moveToNext()) {
                    database.execSQL("DELETE FROM `" + tablesCursor.getString(1) + "`")
                }
                tablesCursor.close()
                database.setTransactionSuccessful()
            }
            finally {
                database.endTransaction()
                database.query("PRAGMA wal_checkpoint(FULL)").close()
                // VACUUM cannot run inside a transaction, so it is skipped while an outer
                // transaction is still open.
                if (!database.inTransaction()) {
                    database.execSQL("VACUUM")
                }
            }
        }
    }
}
