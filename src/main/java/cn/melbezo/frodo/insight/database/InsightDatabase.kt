package cn.melbezo.frodo.insight.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.melbezo.frodo.insight.FrodoInsight
import unnamed.CrashTask
import unnamed.CrashTaskDao
import unnamed.InsightTypeConverters

/**
 * Crash records waiting to be reported. Opened on demand and closed once no one uses it. A crash is
 * saved on the thread that crashed, the main thread too, while the process goes down.
 */
@Database(entities = [CrashTask::class], version = 1, exportSchema = false)
@TypeConverters(InsightTypeConverters::class)
abstract class InsightDatabase : RoomDatabase() {

    abstract fun insightDao(): CrashTaskDao

    companion object {
        private var instance: InsightDatabase? = null

        /** Those that got the database and have not closed it; the last close closes it. */
        private var users = 0

        @JvmStatic
        @Synchronized
        fun getDatabase(): InsightDatabase {
            users++
            return instance ?: Room.databaseBuilder(
                FrodoInsight.getAppContext(), InsightDatabase::class.java, "frodo_insight.db"
            ).allowMainThreadQueries().build().also { instance = it }
        }

        @Synchronized
        fun close() {
            if (--users > 0) return
            users = 0
            instance?.close()
            instance = null
        }
    }
}
