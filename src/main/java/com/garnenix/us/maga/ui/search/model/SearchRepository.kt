/*
 * Builds a JSON request body for each of three search calls and sends it through the
 * SearchService, which is created on first use. Each body is built inside the BaseRepository
 * apiCall block, so every call returns what apiCall produces from the service response.
 */
package com.garnenix.us.maga.ui.search.model

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.ui.search.SearchService
import org.json.JSONObject
import unnamed.ApiEndpoints
import unnamed.SearchContentResult

class SearchRepository : BaseRepository() {
    private val service: SearchService by lazy {
        createService(SearchService::class.java)
    }

    suspend fun searchContent(content: String, page: Int): SearchContentResult = apiCall {
        JSONObject().apply {
            put("search_text", content)
            // The page number is sent as a string cursor, so page 2 goes out as "2".
            put("cursor", page.toString())
        }.let {
            service.searchContent(it)
        }
    }

    /**
     * The hot-info request always sends an empty JSON object.
     */
    suspend fun searchHotInfo() = apiCall {
        JSONObject().apply {

        }.let {
            service.searchHotInfo(it)
        }
    }

    suspend fun searchMember(content: String, nextCb: String?) = apiCall {
        JSONObject().apply {
            put("q", content)
            // When nextCb is null or empty, next_cb is left out, so the body carries only "q".
            if (!TextUtils.isEmpty(nextCb)) {
                put("next_cb", nextCb)
            }
        }.apply {
            // The finished body is passed to AppCommonReport.putRecordPagesJson before it is sent
            // to the service.
            AppCommonReport.putRecordPagesJson(this)
        }.let {
            service.searchMember(it)
        }
    }


    private fun <S> createService(serviceClass: Class<S>): S = ApiEndpoints.createService(serviceClass)
}
