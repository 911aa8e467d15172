package com.garnenix.us.maga.api.service

import org.json.JSONObject
import unnamed.ApiPath
import unnamed.Body

interface ReportService {
    /**
     * A single endpoint whose path sits under a longer prefix than the other services.
     */
    @ApiPath("/community/report/control/report/create_report")
    suspend fun commonReport(@Body body: JSONObject)
}
