package com.garnenix.us.maga.ui.search

import org.json.JSONObject

import unnamed.Body
import unnamed.PageResponse
import unnamed.Route
import unnamed.SearchContentResult
import unnamed.SearchHotInfoResult

/**
 * Each call takes a JSON body for its route and suspends, so it must be called from a coroutine.
 */
interface SearchService {
    /**
     * /search/hot_search
     */
    @Route("/search/hot_search")
    suspend fun searchHotInfo(@Body body: JSONObject): SearchHotInfoResult

    /**
     *  /search/search_complex
     */
    @Route("/search/search_complex")
    suspend fun searchContent(@Body body: JSONObject): SearchContentResult

    /**
     *  /search/search_topic
     */
    @Route("/search/search_topic")
    suspend fun searchTopic(@Body body: JSONObject): Any

    /**
     * Unlike the search routes, this one returns a PageResponse.
     */
    @Route("/user/search")
    suspend fun searchMember(@Body body: JSONObject): PageResponse
}
