/*
 * Retrofit interface for three POST upload endpoints. Each takes a JSONObject body and returns a
 * Call that the caller must execute or enqueue.
 */
package com.garnenix.us.maga.upload.api

import com.garnenix.us.maga.api.upload.OSSTokenJson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MamaUploadService {

    @POST("/upload/genid")
    fun genId(@Body json: JSONObject): Call<JSONObject>

    @POST("/upload/oss_config")
    fun getOssToken(@Body json: JSONObject): Call<OSSTokenJson>

    @POST("/upload/custom_auth")
    fun getOssTokenAuth(@Body json: JSONObject): Call<OSSToken>
}
