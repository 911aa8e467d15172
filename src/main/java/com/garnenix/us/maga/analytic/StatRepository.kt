/*
 * Sends one JSON action to the stat host's /stat/action endpoint through a lazily created
 * StatService. reportAction blocks on execute; call receives the response for any HTTP status, and
 * only thrown exceptions reach error.
 */
package com.garnenix.us.maga.analytic

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.ApiEndpoints

/**
 * 统计信息上报
 */
class StatRepository : BaseRepository() {
    val service: StatService by lazy {
        createService(StatService::class.java)
    }

    private fun <S> createService(cls: Class<S>): S {
        return ApiEndpoints.createService(cls)
    }

    fun reportAction(json: JSONObject, call: (res: Any?) -> Unit, error: (t: Throwable) -> Unit) {
        try {
            val action = service.action("https://" + ApiEndpoints.getStatHost() + "/stat/action", json)
            val response = action.execute()
            call.invoke(response)
        } catch (t: Throwable) {
            error.invoke(t)
        }
    }

    companion object
}
