/*
 * Wraps the topic endpoints as suspend calls. Each method builds a JSONObject body, adds optional
 * keys only when they are non-empty, and passes the matching TopicService call to
 * BaseRepository.apiCall, whose result it returns. The service is created on first use through
 * ApiEndpoints and reused after that.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.text.TextUtils

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.api.entity.PartShowJson
import com.garnenix.us.maga.api.entity.PartTopicJson
import com.garnenix.us.maga.api.entity.TopicSearchResultJson
import com.garnenix.us.maga.api.service.TopicService

import org.json.JSONObject

import unnamed.ApiEndpoints
import unnamed.TopicCreateResult

class TopicListRepository : BaseRepository() {
    suspend fun topicListFromPart(
        partId: Long, nextCb: String?
    ): PartTopicJson {
        return apiCall {
            val json = JSONObject()
            json.put("id", partId)
            // A null or empty cursor leaves next_cb out, so a first-page request carries only
            // "id".
            if (!TextUtils.isEmpty(nextCb)) {
                json.put("next_cb", nextCb)
            }
            service.topicListFromPart(json)
        }
    }

    suspend fun searchTopic(
        key: String?,
        nextCb: String?,
        from: String?
    ): TopicSearchResultJson {
        return apiCall {
            val json = JSONObject()
            // Android's JSONObject.put removes the key for a null value, so a null search key
            // sends no "q" at all.
            json.put("q", key)
            if (!TextUtils.isEmpty(nextCb)) {
                json.put("next_cb", nextCb)
            }
            if (!TextUtils.isEmpty(from)) {
                json.put("from", from)
            }
            service.topicSearchV2(json)
        }
    }

    /**
     * Sends cover as "cover_id" and fans under "atts_title". Brief and fans are added only when
     * non-empty, and a null name drops "topic" under the same put rule.
     */
    suspend fun createTopic(name: String?, cover: Long, brief: String?, fans: String?): TopicCreateResult {
        return apiCall {
            val json = JSONObject()
            json.put("topic", name)
            json.put("cover_id", cover)
            if (!TextUtils.isEmpty(brief)) {
                json.put("brief", brief)
            }

            if (!TextUtils.isEmpty(fans)) {
                json.put("atts_title", fans)
            }
            service.createTopic(json)
        }
    }

    suspend fun topicPartShow() : PartShowJson {
        return apiCall {
            // This endpoint takes an empty JSON body.
            val json = JSONObject()
            service.topicPartShow(json)
        }
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create only one
     * service instance.
     */
    private val service by lazy { serviceOfClass(TopicService::class.java) }

    private fun <S> serviceOfClass(clazz: Class<S>): S {
        return ApiEndpoints.createService(clazz)
    }
}
