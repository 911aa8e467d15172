/*
 * Retrofit endpoints for the ad service, declared as suspend functions.
 */
package com.garnenix.us.maga.api.ads

import org.json.JSONObject
import unnamed.AdsConfig
import retrofit2.http.POST
import retrofit2.http.Body

interface AdServices{

    @POST("/ad/config")
    suspend fun loadAdConfig(): AdsConfig

    /**
     * Posts the given JSON object as the request body and returns no content.
     */
    @POST("/ad/disgust")
    suspend fun reportDisgust(@Body json: JSONObject)
}
