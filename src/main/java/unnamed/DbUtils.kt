package unnamed

import com.tencent.wcdb.database.SQLiteDatabase

object DbUtils {

    /** Whether db has a table of that name. */
    @JvmStatic
    fun tableExist(db: SQLiteDatabase, tableName: String): Boolean =
        db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", arrayOf(tableName)).use {
            it.moveToFirst() && it.getInt(0) > 0
        }
}
