/*
 * Exposes the two audit calls, each wrapped in BaseRepository's apiCall. The service object is
 * created through ServiceFactory on first use and then reused.
 */
package com.garnenix.us.maga.ui.setting.audit

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.ServiceFactory

class UgcAuditRepository : BaseRepository() {

    private val service: UgcAuditService by lazy {
        createService(UgcAuditService::class.java)
    }

    private fun <S> createService(service: Class<S>): S {
        return ServiceFactory.create(service)
    }

    suspend fun submitAudit(body: JSONObject) {
        apiCall { service.submit(body) }
    }

    suspend fun fetchUgcList(): AuditResultList {
        return apiCall { service.ugcList() }
    }

}
