/*
 * Declares one Retrofit suspend call that posts a report and discards the response body.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body

interface ReportService {
    @POST("/community/report/control/report/create_report")
    suspend fun commonReport(@Body body: JSONObject)
}
