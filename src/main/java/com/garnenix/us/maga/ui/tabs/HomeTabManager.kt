/*
 * Keeps one home tab list, seeded with the two HomeTab defaults and replaced by tab items parsed
 * from a JSON array. tryInit sets the defaults and starts an asynchronous read of the saved array.
 * onConfigLoaded applies a new array and saves it under the same key. Both paths end in loadTabs,
 * which falls back to the defaults when nothing valid is parsed and ignores all input once
 * getTabList has been called.
 */
package com.garnenix.us.maga.ui.tabs

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.config.IndexTabItem
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import unnamed.LogUtil

/**
 * 描述：处理首页 Tab 配置
 */
enum class HomeTabManager {
    INSTANCE;

    private val tabList = arrayListOf<IndexTabItem>()
    /**
     * Popular item for defaultTabItem, separate from the entries in the list.
     */
    private val mainTab = IndexTabItem()
    /**
     * Set by getTabList and never cleared, so the list stays frozen for all later loads.
     */
    private var hasBuildPage = false
    private var jobLocal: Job? = null
    private var jobConfig: Job? = null

    init {
        mainTab.apply {
            title = HomeTab.POPULAR.tabTitle
            filter = HomeTab.POPULAR.tabFilter
            index = HomeTab.POPULAR.tabPageIndex
        }
    }

    fun defaultTabItem() = mainTab

    fun resetTabs() {
        tabList.clear()
        val tabItem = IndexTabItem()
        tabItem.title = HomeTab.POPULAR.tabTitle
        tabItem.filter = HomeTab.POPULAR.tabFilter
        tabItem.index = HomeTab.POPULAR.tabPageIndex
        tabList.add(tabItem)
        val tabItem2 = IndexTabItem()
        tabItem2.title = HomeTab.IMAGE.tabTitle
        tabItem2.filter = HomeTab.IMAGE.tabFilter
        tabItem2.index = HomeTab.IMAGE.tabPageIndex
        tabList.add(tabItem2)
    }

    fun getTabList(): ArrayList<IndexTabItem> {
        hasBuildPage = true
        return tabList
    }

    fun loadTabs(json: JSONArray?) {
        if (hasBuildPage) return
        if (json == null || json.length() <= 0) {
            resetTabs() // JSON 配置非法，清空列表，重置为默认 Tab 配置
            return
        }
        tabList.clear()
        for (index in 0 until json.length()) {
            val jsonItem = json[index] ?: continue
            try {
                val tabItem = JsonUtil.fromJson(jsonItem.toString(), IndexTabItem::class.java)
                if (tabItem.emptyTab()) {
                    continue // JSON 配置非法，忽略这个 Tab
                }
                tabList.add(tabItem.apply {
                    // Index is the JSON position: with three entries and an empty second one, the
                    // kept tabs get 0 and 2.
                    this.index = index
                })
            } catch (e: Exception) {
                LogUtil.error(e) // 解析失败
            }
        }
        if (tabList.isEmpty()) {
            resetTabs() // 解析后 tabList 为空，重置为默认 Tab 配置
        }
    }

    /**
     * 加载本地首页 Tab 配置
     */
    fun loadLocalConfig() {
        // Preferences are read on the IO dispatcher, then loadTabs runs on the main dispatcher.
        jobLocal = CoroutineScope(Dispatchers.Main).launch {
            val localJson = withContext(Dispatchers.IO) {
                val preferences = UiUtils.getPreferences(MagaSharedPreferences.Config)
                val jsonString = preferences.getString(KEY_HOME_TAB_JSON, null)
                var jsonArray: JSONArray? = null
                try {
                    // A missing or malformed string leaves null, which loadTabs turns into the
                    // defaults.
                    jsonArray = JsonUtil.parseJsonArray(jsonString)
                } catch (e: Exception) {
                }
                jsonArray
            }
            loadTabs(localJson)
            jobLocal?.cancel()
        }
    }

    /**
     * 配置加载完毕通知，更新、保存首页 Tab 配置
     */
    fun onConfigLoaded(json: JSONArray?) {
        // Saving still runs even if loadTabs ignored the array because the page was already built.
        loadTabs(json)
        jobConfig = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // A null array counts as length 0 and is not serialized.
                val jsonString = if (json?.length() ?: 0 > 0) {
                    JsonUtil.toJsonString(json)
                } else {
                    ""
                }
                UiUtils.getPreferences(MagaSharedPreferences.Config)
                    .edit().putString(KEY_HOME_TAB_JSON, jsonString).apply()
            }
            jobConfig?.cancel()
        }
    }

    fun tryInit() {
        // Defaults are in place at once, so getTabList has tabs even before the local read
        // completes.
        resetTabs()
        loadLocalConfig()
    }

    companion object {
        private const val KEY_HOME_TAB_JSON = "key_home_tab_json"
    }
}
