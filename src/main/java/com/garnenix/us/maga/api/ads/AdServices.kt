package com.garnenix.us.maga.api.ads

import org.json.JSONObject
import unnamed.AdsConfig
import unnamed.ApiRoute
import unnamed.Body

interface AdServices{

    @ApiRoute("/ad/config")
    suspend fun loadAdConfig(): AdsConfig

    /**
     * Sends the given JSON as the request body and returns no data.
     */
    @ApiRoute("/ad/disgust")
    suspend fun reportDisgust(@Body json: JSONObject)
}
