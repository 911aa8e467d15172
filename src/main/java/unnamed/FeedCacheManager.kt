package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.tabs.HomeTabManager

/**
 * The home feed cache: per tab, the posts that were on screen, kept in the FEED table of maga.db
 * so the next start shows them before the first refresh.
 */
object FeedCacheManager {

    /**
     * Replaces the cache of the tab with this page name by the given records.
     */
    @JvmStatic
    fun saveCache(pageName: String, records: List<FeedRecord>) {
        val tabIndex = records.firstOrNull()?.tabIndex
            ?: HomeTabManager.INSTANCE.getTabList().firstOrNull { it.pageName() == pageName }?.index
            ?: return
        val dao = AppDatabase.getInstance().feedDao()
        AppDatabase.getInstance().runInTransaction {
            dao.clearTab(tabIndex)
            dao.insertAll(records)
        }
    }

    /**
     * The cached records of a tab, in list order; empty when nothing was saved.
     */
    @JvmStatic
    fun readCache(tab: IndexTabItem): List<FeedRecord> {
        return AppDatabase.getInstance().feedDao().loadTab(tab.index)
    }
}
