/*
 * Declares Retrofit suspend endpoints for share reporting and dispatch, notification-open
 * reporting, shared content upload, reportAdjustAttrs and an inspire reward draw.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.ConfigResult
import unnamed.PushAwardResult as InspireRewardResult
import unnamed.ShareResult as ShareExtResult
import unnamed.UploadResult

interface ShareService {
    /**
     * Same path as PostService.postShare.
     */
    @POST("/share/appreport")
    suspend fun shareReport(@Body body: JSONObject)

    @POST("/misc/get_ex_resource")
    suspend fun shareDispatch(@Body body: JSONObject): ShareExtResult

    @POST("/user/system_notification")
    suspend fun reportNotifyOpen(@Body body: JSONObject): ConfigResult

    @POST("/share/content")
    suspend fun shareContent(@Body body: JSONObject): UploadResult

    /**
     * Decodes into the same ShareExtResult type as shareDispatch, though the paths differ.
     */
    @POST("/misc/add_adjust_ext")
    suspend fun reportAdjustAttrs(@Body body: JSONObject): ShareExtResult

    @POST("/user/draw_inspire_reward")
    suspend fun pushOpenGetAward(@Body body: JSONObject): InspireRewardResult
}
