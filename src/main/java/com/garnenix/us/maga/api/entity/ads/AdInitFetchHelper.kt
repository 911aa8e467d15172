/*
 * Throttles ad init fetches per mode (Google or TopOn) by keeping each mode's last fetch time in a
 * JSON entry of the ADConfig preferences. A shouldFetch call loads that entry once into
 * fetchLimit. It then allows a fetch only between 09:00 and 22:59 local time and more than two
 * hours after the mode's last recorded fetch. When the fetch is allowed, it records the current
 * time, which updates the shared fetchLimit in memory and then writes it back on Dispatchers.IO.
 */
package com.garnenix.us.maga.api.entity.ads

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppCoroutines
import unnamed.AppLogger
import java.util.Calendar

object AdInitFetchHelper {

    /**
     * 7,200,000 ms. The elapsed time must be strictly greater, so a check exactly two hours after
     * the last fetch is still refused.
     */
    private const val FETCH_INTERVAL_MS = 2 * 60 * 60 * 1000L//2H

    private const val TAG = "AdInitFetchHelper"

    private var fetchLimit: AdInitFetchLimit? = null

    fun getFetchLimit(): AdInitFetchLimit? {
        return fetchLimit
    }

    val tag: String
        get() = TAG

    fun shouldFetchGoogle(): Boolean {
        return shouldFetchForMode(AdInitFetchLimit.AdInitLimitCount.googleMode)
    }


    fun shouldFetchTopon(): Boolean {
        return shouldFetchForMode(AdInitFetchLimit.AdInitLimitCount.toponMode)
    }

    private fun shouldFetchForMode(mode: String): Boolean {
        var result = isFetchAllowed(mode)
        AppLogger.debug(TAG, "$mode--getToadyShouldFetchAuto is $result")
        if (result) {
            //这个判断方法进入了，说明当前获取的是最新数据，更新一下获取的时间
            addTodayFetchCount(mode)
        }
        return result
    }

    private fun isFetchAllowed(mode: String): Boolean {
        try {
            loadCache()
            val calendar = Calendar.getInstance()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            AppLogger.debug(TAG, "$mode--current hour is $hour")
            // Hours 9 through 22 inclusive: 22:59 passes, while 23:00 to 08:59 returns false
            // whatever the history.
            return if (hour in 9..22) {
                val list = fetchLimit?.list
                if (null != list) {
                    for (d in list) {
                        if (d.adMode == mode) {
                            return System.currentTimeMillis() - d.fetchTimeMills > FETCH_INTERVAL_MS
                        }
                    }
                    // If the mode has no entry, or there is no list at all, it has never been
                    // recorded, so the fetch is allowed.
                    true
                } else true
            } else {
                false
            }

        } catch (e: Exception) {
            AppLogger.debug(TAG, "--${e.message}")
        }

        // Reached only after a caught exception; the check then defaults to allowing the fetch.
        return true
    }


    fun addTodayFetchCount(adMode: String) {
        // Runs asynchronously, so this returns before the timestamp is updated or persisted.
        AppCoroutines.scope.launch {
            try {
                loadCache()
                var modeExist = false
                fetchLimit?.list?.forEach {
                    if (it.adMode == adMode) {
                        it.fetchTimeMills = System.currentTimeMillis()
                        modeExist = true
                    }
                }
                // The first fetch for a mode appends a new entry. If fetchLimit or its list is
                // null, nothing is recorded.
                if (!modeExist) {
                    fetchLimit?.list?.add(
                        AdInitFetchLimit.AdInitLimitCount(
                            adMode, System.currentTimeMillis()
                        )
                    )
                }
                withContext(Dispatchers.IO) {
                    val newCache = JsonUtil.toJson(fetchLimit)
                    AppLogger.debug(TAG, "update ads init fetch count cache json:$newCache")
                    UiUtils.getPreferences(MagaSharedPreferences.ADConfig).edit()
                        .putString(AdsConfigManager.adConfigKey, newCache)
                        .apply()
                }
            } catch (e: Throwable) {
                AppLogger.error(TAG, "update ads init fetch count cache jsonfailure:${e.message}")
            }
        }

    }

    private fun loadCache() {
        if (fetchLimit == null) {
            try {
                val json =
                    UiUtils.getPreferences(MagaSharedPreferences.ADConfig).getString(AdsConfigManager.adConfigKey, "")
                AppLogger.debug(TAG, "cache json:$json")
                // A null parse result falls back to an empty record. A thrown error leaves
                // fetchLimit null, so the next call retries the load.
                fetchLimit = JsonUtil.fromJson(json, AdInitFetchLimit::class.java) ?: AdInitFetchLimit()
            } catch (e: Throwable) {
            }
        }
    }
}
