/*
 * Declares the Retrofit endpoints for user profiles and their content lists, following, blocking
 * and profile edits. Each is a suspend call that throws on a failed or non-2xx response and
 * otherwise returns the decoded body. Every path starts with a slash, so it resolves from the host
 * root rather than under any path in the base URL. Both the JSONObject bodies and the result types
 * rely on converters registered on the Retrofit instance.
 */
package com.garnenix.us.maga.api.member

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.entity.PostListByPids
import org.json.JSONObject
import retrofit2.http.POST
import unnamed.AttentionResultJson as AttentionResult
import unnamed.BlockMemberResult
import retrofit2.http.Body
import unnamed.HotImgPage
import unnamed.MemberResult
import unnamed.MemberReview
import unnamed.MemberUpdateResult
import unnamed.PagedResponse

/**
 * Every call posts a JSONObject body to the path in its @POST, except getDefaultIcon, which
 * sends no body.
 */
interface MemberService {
    @POST("/user/profile")
    suspend fun fetchMember(@Body body: JSONObject): MemberResult

    @POST("/user/posts")
    suspend fun fetchPost(@Body body: JSONObject): PagedResponse<Post>

    @POST("/user/reviews")
    suspend fun fetchReview(@Body body: JSONObject): PagedResponse<MemberReview>

    @POST("/user/likes")
    suspend fun fetchLiked(@Body body: JSONObject): PagedResponse<Post>

    /**
     * Returns a PostListByPids rather than a PagedResponse, unlike the other post lists here.
     */
    @POST("/post/get_posts_by_pids")
    suspend fun fetchHistoryPost(@Body body: JSONObject): PostListByPids

    @POST("/member/update")
    suspend fun register(@Body body: JSONObject): MemberUpdateResult

    @POST("/user/disgust")
    suspend fun reportUser(@Body body: JSONObject): JSONObject

    @POST("/user/get_rec_imgs")
    suspend fun getRecImg(@Body body: JSONObject): HotImgPage

    /**
     * Unit return: the response body is discarded and only a thrown exception signals failure;
     * blockUser and unblockUser behave the same way.
     */
    @POST("/attention/cancel")
    suspend fun cancelAtt(@Body body: JSONObject)

    @POST("/attention/add")
    suspend fun att(@Body body: JSONObject): AttentionResult

    @POST("/attention/user_fans")
    suspend fun fetchFans(@Body body: JSONObject): PagedResponse<Member>

    @POST("/attention/user_atts")
    suspend fun fetchFollow(@Body body: JSONObject): PagedResponse<Member>

    @POST("/user/block")
    suspend fun blockUser(@Body body: JSONObject)

    @POST("/user/unblock")
    suspend fun unblockUser(@Body body: JSONObject)

    @POST("/user/getblock")
    suspend fun getBlockUsers(@Body body: JSONObject): BlockMemberResult

    @POST("/member/avatar_list")
    suspend fun getDefaultIcon(): JSONObject

    /**
     * setAvatar, setName and setSign each return the updated Member decoded straight from the
     * body, with no wrapper.
     */
    @POST("/member/set_avatar")
    suspend fun setAvatar(@Body body: JSONObject):Member

    @POST("/member/set_name")
    suspend fun setName(@Body body: JSONObject): Member

    @POST("/member/set_sign")
    suspend fun setSign(@Body body: JSONObject): Member

    @POST("/member/update_cover")
    suspend fun updateCover(@Body body: JSONObject): MemberUpdateResult
}
