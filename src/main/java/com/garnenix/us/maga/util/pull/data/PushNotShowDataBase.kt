/*
 * Opens the Room database file push_not_show_db, which holds PushFilterEntity rows, and exposes
 * its PushFilterDao; the database is built lazily with ContextProvider's context.
 */
package com.garnenix.us.maga.util.pull.data

import android.app.ContextProvider
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.PushFilterDao
import unnamed.PushFilterEntity

@Database(
    entities = [PushFilterEntity::class],
    version = 1
)
abstract class PushNotShowDataBase : RoomDatabase() {

    abstract val pushNotShowDao: PushFilterDao

    companion object {
        private var db: PushNotShowDataBase? = null
        fun getDatabase(): PushNotShowDataBase {
            // The first call builds and caches the instance, and later calls return the cached
            // one.
            return db ?: Room.databaseBuilder(
                ContextProvider.get(),
                PushNotShowDataBase::class.java, "push_not_show_db"
            )
                .build()
                .also { db = it }
        }
    }
}
