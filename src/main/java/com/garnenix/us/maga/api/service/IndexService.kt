/*
 * Declares one Retrofit suspend call to the recommend index endpoint, decoded as
 * AppSettingsConfig.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject
import retrofit2.http.POST
import unnamed.AppSettingsConfig
import retrofit2.http.Body

interface IndexService {
    @POST("/index/recommend")
    suspend fun fetchIndex(@Body body: JSONObject): AppSettingsConfig
}
