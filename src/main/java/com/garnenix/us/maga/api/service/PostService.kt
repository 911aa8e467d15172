package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.Body
import unnamed.LikeEvent
import unnamed.PostCreateResult
import unnamed.PostDetailResponse

interface PostService {
    /**
     * fetchPostDetail and fetchPostDetailV2 hit the same path and differ only in the type the
     * reply is decoded into.
     */
    @ApiPath("/post/detail")
    suspend fun fetchPostDetail(@Body body: JSONObject): PostDetail

    @ApiPath("/post/detail")
    suspend fun fetchPostDetailV2(@Body body: JSONObject): PostDetailResponse

    @ApiPath("/post/delete")
    suspend fun postDelete(@Body body: JSONObject)

    @ApiPath("/post/disgust")
    suspend fun postDisgust(@Body body: JSONObject)

    /**
     * like and dislike return a LikeEvent, while their cancel calls return nothing.
     */
    @ApiPath("/post/like")
    suspend fun postLike(@Body body: JSONObject): LikeEvent

    @ApiPath("/post/cancel_like")
    suspend fun postCancelLike(@Body body: JSONObject)

    @ApiPath("/post/dislike")
    suspend fun postDislike(@Body body: JSONObject): LikeEvent

    @ApiPath("/post/cancel_dislike")
    suspend fun postCancelDislike(@Body body: JSONObject)

    @ApiPath("/post/notlike")
    suspend fun postNotLike(@Body body: JSONObject)

    @ApiPath("/report/post")
    suspend fun postReport(@Body body: JSONObject)

    @ApiPath("/post/create")
    suspend fun postCreate(@Body body: JSONObject): PostCreateResult

    /**
     * Same path as ShareService.shareReport.
     */
    @ApiPath("/share/appreport")
    suspend fun postShare(@Body body: JSONObject)

    @ApiPath("/post/vote")
    suspend fun postVote(@Body body: JSONObject):VoteResultJson
}
