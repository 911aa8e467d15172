package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.Body
import unnamed.CreateCollectResult
import unnamed.PagedResult

/**
 * Paged lists here use PagedResult, not the PagedResponse used by other services.
 */
interface MyCollectService {
    @ApiPath("/user/collects")
    suspend fun fetchCollect(@Body body: JSONObject): PagedResult<CollectEntity>

    @ApiPath("/post/create_collect")
    suspend fun createCollect(@Body body: JSONObject): CreateCollectResult

    /**
     * collect, cancel, update and delete return Unit, so callers get no reply body.
     */
    @ApiPath("/post/collect")
    suspend fun collectPost(@Body body: JSONObject)

    @ApiPath("/post/cancel_collect")
    suspend fun unCollectPost(@Body body: JSONObject)

    @ApiPath("/post/update_collect")
    suspend fun updateCollect(@Body body: JSONObject)

    @ApiPath("/post/delete_collect")
    suspend fun deleteCollect(@Body body: JSONObject)

    @ApiPath("/user/collect_posts")
    suspend fun fetchCollectPost(@Body body: JSONObject): PagedResult<Post>
}
