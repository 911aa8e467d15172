/*
 * Declares suspending Retrofit POST calls: one commits a JSON body of UGC, one fetches an
 * AuditResultList.
 */
package com.garnenix.us.maga.ui.setting.audit

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UgcAuditService {
    @POST("/activity/ugc_commit")
    suspend fun submit(@Body json: JSONObject)

    @POST("/activity/ugc_list")
    suspend fun ugcList(): AuditResultList
}
