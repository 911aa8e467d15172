/*
 * Retrofit statistics endpoints that take the full URL per call via @Url; the Void calls discard
 * the response body, while preCheck returns it as a String.
 */
package com.garnenix.us.maga.analytic

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface StatService {
    @POST
    fun action(@Url url: String, @Body body: JSONObject): Call<Void>

    @POST
    fun actionBuried(@Url url: String, @Body body: ByteArray): Call<Void>


    @POST
    fun preCheck(@Url url: String, @Body json: JSONObject): Call<String>

}
