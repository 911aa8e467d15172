/*
 * Builds JSON request bodies for collect operations and sends each one through MyCollectService,
 * wrapped in BaseRepository's apiCall. The service is created through ServiceFactory the first
 * time it is used. The two listing calls take a paging cursor, next_cb. All other calls send only
 * ids or a name.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.MyCollectService

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ServiceFactory

class MyCollectRepository : BaseRepository() {

    /**
     * The service is resolved once, when service is first read, not when the repository is
     * constructed.
     */
    private val serviceLazy = lazy { resolveService(MyCollectService::class.java) }

    val service: MyCollectService by serviceLazy

    fun <S> resolveService(clazz: Class<S>): S = ServiceFactory.create(clazz)

    suspend fun fetchCollect(nextCb: String?) = apiCall {
        service.fetchCollect(JSONObject().apply {
            // TextUtils.isEmpty is true for both null and "", so a missing cursor is always sent
            // as an empty string. Passing null to put would drop the key instead.
            if(TextUtils.isEmpty(nextCb)) {
                this.put("next_cb", "")
            } else {
                this.put("next_cb", nextCb)
            }
        })
    }

    suspend fun fetchPostList(nextCb: String?, collectId: Long) = apiCall {
        service.fetchCollectPost(JSONObject().apply {
            this.put("collect_id", collectId)
            // Uses the same cursor rule as fetchCollect, alongside the collect id.
            if(TextUtils.isEmpty(nextCb)) {
                this.put("next_cb", "")
            } else {
                this.put("next_cb", nextCb)
            }
        })
    }

    suspend fun collectPost(collectId: Long, postId: Long, topicId: Long) = apiCall {
        service.collectPost(JSONObject().apply {
            this.put("collect_id", collectId)
            this.put("tid", topicId)
            this.put("pid", postId)
        }.also {
            // putRecordPagesJson runs on the finished body, after the ids are set and before the
            // request is made.
            AppCommonReport.putRecordPagesJson(it)
        })
    }

    suspend fun cancelCollect(collectId: Long, postId: Long) = apiCall {
        service.unCollectPost(JSONObject().apply {
            this.put("collect_id", collectId)
            this.put("pid", postId)
        })
    }

    suspend fun updateCollect(collectId: Long, name: String) = apiCall {
        service.updateCollect(JSONObject().apply {
            this.put("collect_id", collectId)
            this.put("name", name)
        })
    }

    suspend fun createCollect(name: String) = apiCall {
        service.createCollect(JSONObject().apply {
            this.put("name", name)
        })
    }

    suspend fun deleteCollect(collectIds: List<Long>) = apiCall {
        // The ids are sent in list order as a JSON array, so listOf(3L, 7L) gives
        // {"collect_ids":[3,7]}. An empty list sends an empty array.
        service.deleteCollect(JSONObject().also {
            val array = JSONArray()
            collectIds.forEach {
                array.put(it)
            }
            it.put("collect_ids", array)
        })
    }
}
