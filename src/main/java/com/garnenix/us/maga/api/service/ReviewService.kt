/*
 * Declares Retrofit suspend endpoints for reviews: listing, sub-review paging, creating, replying,
 * updating, deleting, liking and disliking, and moderation calls.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.LikeEvent
import unnamed.ModifyResult
import unnamed.PagedResponse
import unnamed.SubReviewPage

interface ReviewService {
    /**
     * Unlike most paths in the other services, this one has no leading slash, so Retrofit resolves
     * it under the base URL's path; reviewDelete alone starts with a slash and resolves from the
     * host root.
     */
    @POST("review/update")
    suspend fun modifyReview(@Body body: JSONObject): ModifyResult

    @POST("review/list_sub")
    suspend fun fetchReviewDetail(@Body body: JSONObject): SubReviewPage<Review>

    @POST("review/reviews")
    suspend fun fetchReviewList(@Body body: JSONObject): PagedResponse<Review>

    /**
     * Same path as fetchReviewList, but the items come back as raw JSONObject, which leaves
     * parsing to the caller.
     */
    @POST("review/reviews")
    suspend fun fetchReviewListV2(@Body body: JSONObject): PagedResponse<JSONObject>

    /**
     * fetchSubreviewList and fetchSubreviewListv2 differ only by path and share the
     * PagedResponse<Review> result.
     */
    @POST("review/sub_reviews_by_nextcb")
    suspend fun fetchSubreviewList(@Body body: JSONObject): PagedResponse<Review>

    @POST("review/sub_reviews_by_nextcb_v2")
    suspend fun fetchSubreviewListv2(@Body body: JSONObject): PagedResponse<Review>

    @POST("/review/del_review")
    suspend fun reviewDelete(@Body body: JSONObject)

    @POST("review/disgust")
    suspend fun disgustReview(@Body body: JSONObject)

    @POST("review/like")
    suspend fun fetchReviewLike(@Body body: JSONObject): LikeEvent

    @POST("review/dislike")
    suspend fun fetchReviewDislike(@Body body: JSONObject): LikeEvent

    @POST("review/post_review")
    suspend fun postReview(@Body body: JSONObject): ReviewCreateResult

    @POST("review/reply_review")
    suspend fun replyReview(@Body body: JSONObject): ReviewCreateResult

    @POST("review/rec_godrev")
    suspend fun sendGodComment(@Body body: JSONObject): ModifyResult

    @POST("review/create")
    suspend fun fetchReviewCreate(@Body body: JSONObject): ReviewCreateResult

    /**
     * Cancel-like returns a LikeEvent, while fetchReviewCancelDislike returns Unit and drops the
     * body.
     */
    @POST("review/cancel_like")
    suspend fun fetchReviewCancelLike(@Body body: JSONObject): LikeEvent

    @POST("review/cancel_dislike")
    suspend fun fetchReviewCancelDislike(@Body body: JSONObject)
}
