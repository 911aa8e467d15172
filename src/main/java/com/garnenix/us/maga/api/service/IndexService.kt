package com.garnenix.us.maga.api.service

import org.json.JSONObject
import unnamed.ApiPath
import unnamed.AppSettingsConfig
import unnamed.Body

interface IndexService {
    /**
     * Posts to the recommend path but decodes the reply as AppSettingsConfig.
     */
    @ApiPath("/index/recommend")
    suspend fun fetchIndex(@Body body: JSONObject): AppSettingsConfig
}
