package com.garnenix.us.maga.ui.tabs.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.service.IndexService
import org.json.JSONObject
import unnamed.AppSettingsConfig
import unnamed.ServiceFactory

class IndexRepository : BaseRepository() {

    /**
     * The service is built on first use, not when the repository is constructed.
     */
    private val serviceLazy = lazy {  create(IndexService::class.java) }
    private val service: IndexService by serviceLazy

    suspend fun fetchIndex(body: JSONObject): AppSettingsConfig = apiCall { service.fetchIndex(body) }

    private fun <S> create(clazz: Class<S>): S = ServiceFactory.create(clazz)
}
