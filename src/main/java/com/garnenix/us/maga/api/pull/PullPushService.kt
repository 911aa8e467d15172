package com.garnenix.us.maga.api.pull

import org.json.JSONObject
import retrofit2.Call
import unnamed.ApiPath
import unnamed.Body

interface PullPushService {
    @ApiPath("/misc/get_latest_push")
    fun loadPushData(@Body body: JSONObject): Call<JSONObject>
}
