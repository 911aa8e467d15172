package unnamed

import com.garnenix.us.maga.storage.AppDatabase
import com.tencent.wcdb.database.SQLiteDatabase

/**
 * The database that holds the chat message tables (one table per conversation, ChatMessageDb):
 * maga.db, the app's Room database.
 */
object DatabaseManager {

    @JvmStatic
    fun getDatabase(): SQLiteDatabase = SQLiteDatabase(AppDatabase.getInstance().openHelper.writableDatabase)

    @JvmStatic
    fun tableExists(tableName: String): Boolean = DbUtils.tableExist(getDatabase(), tableName)
}
