package com.garnenix.us.maga.ui.setting.audit

import org.json.JSONObject
import unnamed.JsonBody
import unnamed.PostPath

/**
 * Both calls use POST, even ugcList, which sends no body.
 */
internal interface UgcAuditService {
    @PostPath("/activity/ugc_commit")
    suspend fun submit(@JsonBody json: JSONObject)

    @PostPath("/activity/ugc_list")
    suspend fun ugcList(): AuditResultList
}
