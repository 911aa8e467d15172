/*
 * Declares Retrofit POST endpoints for hot searches, complex content search, topic search and
 * member search. Each is a suspend function that takes a JSONObject request body, so callers must
 * run it inside a coroutine.
 */
package com.garnenix.us.maga.ui.search

import org.json.JSONObject

import retrofit2.http.Body
import unnamed.PageResponse
import retrofit2.http.POST
import unnamed.SearchContentResult
import unnamed.SearchHotInfoResult

interface SearchService {
    /**
     * /search/hot_search
     */
    @POST("/search/hot_search")
    suspend fun searchHotInfo(@Body body: JSONObject): SearchHotInfoResult

    /**
     *  /search/search_complex
     */
    @POST("/search/search_complex")
    suspend fun searchContent(@Body body: JSONObject): SearchContentResult

    /**
     *  /search/search_topic
     */
    @POST("/search/search_topic")
    suspend fun searchTopic(@Body body: JSONObject): Any

    /**
     * Unlike the other search endpoints, member search returns a PageResponse.
     */
    @POST("/user/search")
    suspend fun searchMember(@Body body: JSONObject): PageResponse
}
