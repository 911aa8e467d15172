/*
 * Wraps topic network calls: each suspend method builds a JSON request body, hands the matching
 * TopicService call to apiCall from BaseRepository and returns its result. The service is made
 * through ServiceFactory on first use and then shared by every method. Most requests key on the
 * topic id under "tid", and the methods need no call order.
 */
package com.garnenix.us.maga.ui.topic.model

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.service.TopicService
import org.json.JSONObject
import unnamed.DiscoveryRecTopic
import unnamed.PagedResponse
import unnamed.ServiceFactory
import unnamed.TopicPage

class TopicRepository : BaseRepository() {
    val service by lazy {
        serviceFor(TopicService::class.java)
    }

    fun <S> serviceFor(clazz: Class<S>): S {
        return ServiceFactory.create(clazz)
    }

    suspend fun recAttTopics(): DiscoveryRecTopic {
        return apiCall {
            // The request goes out with an empty options object.
            val extraOption = JSONObject()

            service.recAttTopics(extraOption)
        }
    }

    suspend fun topicPage(extraOption: JSONObject): TopicPage {
        return apiCall {
            service.topicPage(extraOption)
        }
    }

    suspend fun topicDetail(tid: Long): TopicDetail {
        return apiCall {
            val json = JSONObject().apply {
                put("tid", tid)
            }
            // Only the detail request gets page-record data added by AppCommonReport before it is
            // sent.
            AppCommonReport.putRecordPagesJson(json)
            service.detail(json)
        }
    }

    /**
     * The service result is dropped, so the caller learns only whether apiCall completed.
     */
    suspend fun attTopic(tid: Long) {
        apiCall {
            val json = JSONObject().apply {
                put("tid", tid)
            }
            service.attTopic(json)
        }
    }

    suspend fun cancelAttTopic(tid: Long) {
        apiCall {
            val json = JSONObject().apply {
                put("tid", tid)
            }
            service.cancelAttTopic(json)
        }
    }

    /**
     * The paging value goes out as "next_cb" next to "sort", both passed through unchanged.
     */
    suspend fun fetchPost(tid: Long, nextCb: String, sort: String): PagedResponse<Post> {
        return apiCall {
            val json = JSONObject().apply {
                put("tid", tid)
                put("next_cb", nextCb)
                put("sort", sort)
            }
            service.postList(json)
        }
    }


    suspend fun editTopic(
        tId: Long,
        coverId: Long,
        brief: String?,
        fanName: String?,
    ): JSONObject {
        return apiCall {
            val json = JSONObject().apply {
                put("tid", tId)
                // Only the fields set here are sent. For example, editTopic(5, 0, "", "Fans")
                // sends {"tid":5,"atts_title":"Fans"}: a cover id of zero or below is left out,
                // and so is a null or empty brief or fanName.
                if (coverId > 0) {
                    put("cover_id", coverId)
                }
                if (!TextUtils.isEmpty(brief)) {
                    put("brief", brief)
                }
                if (!TextUtils.isEmpty(fanName)) {
                    put("atts_title", fanName)
                }
            }
            service.topicEdit(json)
        }
    }
}
