/*
 * Wraps the topic endpoints of TopicService: each public method builds a JSONObject request body
 * and passes the service call to apiCall, which comes from BaseRepository. The service is created
 * once, on first use, through ServiceFactory. Optional fields are added only when they are
 * non-empty or non-zero, so the server never receives empty keys. Apart from that lazy service,
 * the repository keeps no state, and its methods can be called in any order.
 */
package com.garnenix.us.maga.ui.post.model

import android.text.TextUtils
import cn.melbezo.frodo.api.model.TopicSearchPageResult
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.TopicService
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ServiceFactory
import unnamed.TopicClassifyResult
import unnamed.TopicCreateResult
import unnamed.TopicPageResult

class TopicSearchRepository : BaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so the service is created only once even when the
     * first calls come from several coroutines.
     */
    val service: TopicService by lazy {
        createService(TopicService::class.java)
    }

    fun <S> createService(clazz: Class<S>): S {
        return ServiceFactory.create(clazz)
    }

    suspend fun searchTopic(
        topicName: String,
        cursor: String,
        nextCb: String,
        from: String,
        historySearchTopics: ArrayList<String>?
    ): TopicSearchPageResult {
        return apiCall {
            val jo = JSONObject()
            jo.put("q", topicName)
            // The search parameters are non-null, so an empty cursor or nextCb means a first-page
            // request, and the key is left out.
            if (!TextUtils.isEmpty(cursor)) {
                jo.put("cursor", cursor)
            }
            if (!TextUtils.isEmpty(nextCb)) {
                jo.put("next_cb", nextCb)
            }
            jo.put("from", from)
            AppCommonReport.putRecordPagesJson(jo)
            // The history list is sent only when it is non-null and has items; for example,
            // ["a","b"] becomes "select_topics":["a","b"].
            if (historySearchTopics != null && historySearchTopics.isNotEmpty()) {
                jo.put("select_topics", JSONArray(historySearchTopics))
            }
            service.topicSearch(jo)
        }
    }

    /**
     * The caller's JSON is passed to the service as it is, with no fields added.
     */
    suspend fun getTopicClassify(json: JSONObject): TopicClassifyResult {
        return apiCall {
            service.getClassify(json)
        }
    }

    /**
     * The offset is sent as given and is not checked here, so paging is up to the caller.
     */
    suspend fun getTopicByClassify(classifyId: Long, offset: Long): TopicPageResult {
        return apiCall {
            val jo = JSONObject()
            jo.put("cate_id", classifyId)
            jo.put("offset", offset)
            service.getTopicByClassify(jo)
        }
    }

    /**
     * With every default, the request body is an empty object. For example, createTopic("cats")
     * sends {"topic":"cats"}, and a thumb id of 0L counts as no cover.
     */
    suspend fun createTopic(
        topicName: String = "",
        topicDesc: String = "",
        topicThumbId: Long = 0L,
        followerName: String = ""
    ): TopicCreateResult {
        return apiCall {
            val jo = JSONObject()
            if (!TextUtils.isEmpty(topicName)) {
                jo.put("topic", topicName)
            }
            if (!TextUtils.isEmpty(topicDesc)) {
                jo.put("brief", topicDesc)
            }
            if (topicThumbId != 0L) {
                jo.put("cover_id", topicThumbId)
            }
            if (!TextUtils.isEmpty(followerName)) {
                jo.put("atts_title", followerName)
            }
            service.createTopic(jo)
        }
    }
}
