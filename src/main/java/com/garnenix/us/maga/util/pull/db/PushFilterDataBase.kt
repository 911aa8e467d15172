/*
 * Opens the Room database file push_pull_filter_db, which holds PushDeduplicationEntity rows,
 * building it on first request with ContextProvider's context and caching it in the companion.
 * getDao is a shortcut to its PushDeduplicationDao, which PushFilterDbService uses.
 */
package com.garnenix.us.maga.util.pull.db

import android.app.ContextProvider
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.PushDeduplicationDao
import unnamed.PushDeduplicationEntity

@Database(
    entities = [PushDeduplicationEntity::class],
    version = 1
)
abstract class PushFilterDataBase : RoomDatabase() {

    abstract val pushFilterDao: PushDeduplicationDao

    companion object {
        private var db: PushFilterDataBase? = null
        fun getDatabase(): PushFilterDataBase {
            return db ?: Room.databaseBuilder(
                ContextProvider.get(),
                PushFilterDataBase::class.java, "push_pull_filter_db"
            )
                .build()
                .also { db = it }
        }

        fun getDao(): PushDeduplicationDao {
            return getDatabase().pushFilterDao
        }
    }
}
