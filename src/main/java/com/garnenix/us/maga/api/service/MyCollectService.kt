/*
 * Declares Retrofit suspend endpoints for a user's collections: listing them, creating, updating
 * and deleting one, adding or removing a post, and listing collected posts.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.CreateCollectResult
import unnamed.PagedResult

interface MyCollectService {
    @POST("/user/collects")
    suspend fun fetchCollect(@Body body: JSONObject): PagedResult<CollectEntity>

    @POST("/post/create_collect")
    suspend fun createCollect(@Body body: JSONObject): CreateCollectResult

    /**
     * collectPost, unCollectPost, updateCollect and deleteCollect return Unit, so only a thrown
     * exception signals failure.
     */
    @POST("/post/collect")
    suspend fun collectPost(@Body body: JSONObject)

    @POST("/post/cancel_collect")
    suspend fun unCollectPost(@Body body: JSONObject)

    @POST("/post/update_collect")
    suspend fun updateCollect(@Body body: JSONObject)

    @POST("/post/delete_collect")
    suspend fun deleteCollect(@Body body: JSONObject)

    @POST("/user/collect_posts")
    suspend fun fetchCollectPost(@Body body: JSONObject): PagedResult<Post>
}
