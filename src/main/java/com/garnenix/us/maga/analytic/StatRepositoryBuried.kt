/*
 * Posts a serialized byte payload to the stat host's /stat/event_action_pb endpoint in the same
 * way as StatRepository. The service is created on first use; reportBuriedEvent blocks on execute,
 * passes the response for any HTTP status to call, and routes thrown exceptions, network failures
 * included, to error.
 */
package com.garnenix.us.maga.analytic

import cn.melbezo.frodo.api.repository.BaseRepository
import unnamed.ApiEndpoints

class StatRepositoryBuried : BaseRepository() {
    val service: StatService by lazy {
        createService(StatService::class.java)
    }

    private fun <S> createService(cls: Class<S>): S {
        return ApiEndpoints.createService(cls)
    }

    fun reportBuriedEvent(
        stat: ByteArray,
        call: (res: Any?) -> Unit,
        error: (t: Throwable) -> Unit
    ) {
        try {
            val action = service.actionBuried("https://" + ApiEndpoints.getStatHost() + "/stat/event_action_pb", stat)
            val response = action.execute()
            call.invoke(response)
        } catch (t: Throwable) {
            error.invoke(t)
        }
    }

    companion object
}
