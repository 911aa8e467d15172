/*
 * A non-suspend Retrofit endpoint whose Call the caller must execute or enqueue itself.
 */
package com.garnenix.us.maga.api.pull

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Body

interface PullPushService {
    @POST("/misc/get_latest_push")
    fun loadPushData(@Body body: JSONObject): Call<JSONObject>
}
