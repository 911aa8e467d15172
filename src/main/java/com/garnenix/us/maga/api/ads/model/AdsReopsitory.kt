/*
 * Wraps the AdServices endpoints so that each call runs on Dispatchers.IO and passes through the
 * inherited apiCall. The Retrofit service is built on first use, not when the repository is
 * created.
 */
package com.garnenix.us.maga.api.ads.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.ads.AdServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AdsConfig
import unnamed.ServiceFactory

class AdsReopsitory : BaseRepository() {

    /**
     * Built lazily by ServiceFactory on first access, then reused for later calls on this
     * repository.
     */
    private val service: AdServices by lazy { createService(AdServices::class.java) }

    /**
     * The nullable return type means callers must handle a missing ad config.
     */
    suspend fun adsConfig(): AdsConfig? = withContext(Dispatchers.IO) {
        apiCall { service.loadAdConfig() }
    }

    /**
     * Switches to Dispatchers.IO, so callers may invoke this from the main thread.
     */
    suspend fun reportAd(jsonObject: JSONObject) = withContext(Dispatchers.IO) {
        apiCall { service.reportDisgust(jsonObject) }
    }

    private fun <S> createService(clazz: Class<S>): S = ServiceFactory.create(clazz)

}
