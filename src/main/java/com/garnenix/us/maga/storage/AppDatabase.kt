/*
 * Defines the version 4 Room schema for upload, feed, topic, message and search records, stored in
 * maga.db and opened through FrodoOpenHelperFactory. getInstance builds a single database lazily
 * and hands out the DAOs. dispatcher lazily creates one shared single-thread coroutine dispatcher.
 * The 2→3 and 3→4 migrations are registered, so Room chains them in sequence when upgrading an
 * older file.
 */
package com.garnenix.us.maga.storage

import android.app.ContextProvider
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import cn.melbezo.frodo.database.FrodoDatabase
import cn.melbezo.frodo.database.FrodoOpenHelperFactory
import com.garnenix.us.maga.storage.sqlite.MessageLike
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import unnamed.Converters
import unnamed.FeedDao
import unnamed.FeedRecord
import unnamed.MessageChatSession
import unnamed.MessageDao
import unnamed.MessageFollow
import unnamed.MessageReview
import unnamed.SearchDao
import unnamed.SearchHistory
import unnamed.ThreadDispatchers
import unnamed.TopicDao
import unnamed.TopicRecord
import unnamed.UploadDao
import unnamed.UploadRecord

@Database(
    entities = [UploadRecord::class, FeedRecord::class, TopicRecord::class, MessageReview::class, MessageLike::class,
        MessageFollow::class, SearchHistory::class, MessageChatSession::class], version = 4, exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : FrodoDatabase() {

    abstract fun feedDao(): FeedDao
    abstract fun topicDao(): TopicDao
    abstract fun uploadDao(): UploadDao
    abstract fun messageDao(): MessageDao
    abstract fun searchDao(): SearchDao

    companion object {

        const val THREAD_NAME = "MagaRoomMessageThread"

        @Volatile
        private var instance: AppDatabase? = null
        private var roomMessageThread: ExecutorCoroutineDispatcher? = null

        /**
         * Double-checked locking: the volatile read avoids locking once the database is built, and
         * the recheck inside synchronized stops two racing threads from each building one.
         * ContextProvider.get() must already return a context at the first call.
         */
        fun getInstance(): AppDatabase {
            return (instance ?: synchronized(this) {
                instance ?: buildDatabase(ContextProvider.get()).also { instance = it }
            })
        }

        fun getDatabase(): AppDatabase = getInstance()

        /**
         * Created on first access and reused afterwards, so all work sent to this dispatcher runs
         * on the single thread named by THREAD_NAME.
         */
        val dispatcher: ExecutorCoroutineDispatcher get() = roomMessageThread ?: run {
            synchronized(this) {
                roomMessageThread ?: run {
                    ThreadDispatchers.newSingleThreadDispatcher(THREAD_NAME).also { roomMessageThread = it }
                }
            }
        }

        private fun createOpenHelper(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            // Routes every Room open through FrodoOpenHelperFactory instead of Room's default
            // SQLite helper.
            return FrodoOpenHelperFactory().create(configuration)
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // For a version 2 file, Room runs MIGRATION_2_3 and then MIGRATION_3_4. A version 3
            // file runs only MIGRATION_3_4.
            val db =
                Room.databaseBuilder(context, AppDatabase::class.java, "maga.db")
                    .openHelperFactory { AppDatabase.createOpenHelper(it) }
                    .addMigrations(
                        MIGRATION_2_3
                    )
                    .addMigrations(
                        MIGRATION_3_4
                    )
                    .build()
            return db
        }


        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column names, types and nullability must match what Room expects for the mapped
                // entity at version 3, or Room's post-migration schema check fails. IF NOT EXISTS
                // makes a rerun harmless.
                database.execSQL("CREATE TABLE IF NOT EXISTS `MsgSession` (`id` TEXT NOT NULL, `owner` INTEGER NOT NULL, `target_id` INTEGER NOT NULL, `session_type` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `msg_id` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `is_official` INTEGER NOT NULL, `unread_cnt` INTEGER NOT NULL, `session` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The DEFAULT 0 is required because the column is NOT NULL: it gives every
                // existing feed row a value for tab_index.
                database.execSQL("ALTER TABLE FEED ADD tab_index INTEGER NOT NULL DEFAULT 0")
            }
        }
    }

}
