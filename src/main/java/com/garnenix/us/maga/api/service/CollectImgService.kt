/*
 * Declares Retrofit suspend endpoints to list, add, check and remove a user's saved emoticons,
 * each posting a JSONObject body.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.CheckResult as CollectCheckResult
import unnamed.CollectCache as CollectList
import unnamed.CollectResult

interface CollectImgService {
    @POST("/user/get_user_emoticons")
    suspend fun fetchCollect(@Body body: JSONObject): CollectList

    @POST("/user/add_emoticon")
    suspend fun addCollect(@Body body: JSONObject): CollectResult

    @POST("/user/check_emoticon_key")
    suspend fun checkCollect(@Body body: JSONObject): CollectCheckResult

    /**
     * Returns Unit, so the response body is dropped and failure shows only as a thrown exception.
     */
    @POST("/user/remove_emoticon")
    suspend fun deleteCollect(@Body body: JSONObject)
}
