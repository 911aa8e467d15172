/*
 * Declares Retrofit suspend endpoints for a single post: detail, delete, like and dislike with
 * their cancels, disgust and notlike, reporting, creation, share reporting and voting.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.LikeEvent
import unnamed.PostCreateResult
import unnamed.PostDetailResponse

interface PostService {
    @POST("/post/detail")
    suspend fun fetchPostDetail(@Body body: JSONObject): PostDetail

    /**
     * Same path as fetchPostDetail, but the same response is decoded as PostDetailResponse instead
     * of PostDetail, so both types must fit whatever shape that endpoint returns.
     */
    @POST("/post/detail")
    suspend fun fetchPostDetailV2(@Body body: JSONObject): PostDetailResponse

    @POST("/post/delete")
    suspend fun postDelete(@Body body: JSONObject)

    @POST("/post/disgust")
    suspend fun postDisgust(@Body body: JSONObject)

    @POST("/post/like")
    suspend fun postLike(@Body body: JSONObject): LikeEvent

    /**
     * The cancel calls return Unit, while postLike and postDislike return a LikeEvent.
     */
    @POST("/post/cancel_like")
    suspend fun postCancelLike(@Body body: JSONObject)

    @POST("/post/dislike")
    suspend fun postDislike(@Body body: JSONObject): LikeEvent

    @POST("/post/cancel_dislike")
    suspend fun postCancelDislike(@Body body: JSONObject)

    @POST("/post/notlike")
    suspend fun postNotLike(@Body body: JSONObject)

    @POST("/report/post")
    suspend fun postReport(@Body body: JSONObject)

    @POST("/post/create")
    suspend fun postCreate(@Body body: JSONObject): PostCreateResult

    /**
     * Same path as ShareService.shareReport.
     */
    @POST("/share/appreport")
    suspend fun postShare(@Body body: JSONObject)

    @POST("/post/vote")
    suspend fun postVote(@Body body: JSONObject):VoteResultJson
}
