package com.garnenix.us.maga.api.service

import org.json.JSONObject
import unnamed.ApiPath
import unnamed.Body
import unnamed.ConfigResult
import unnamed.PushAwardResult as InspireRewardResult
import unnamed.ShareResult as ShareExtResult
import unnamed.UploadResult

interface ShareService {
    /**
     * Same path as PostService.postShare.
     */
    @ApiPath("/share/appreport")
    suspend fun shareReport(@Body body: JSONObject)

    @ApiPath("/misc/get_ex_resource")
    suspend fun shareDispatch(@Body body: JSONObject): ShareExtResult

    @ApiPath("/user/system_notification")
    suspend fun reportNotifyOpen(@Body body: JSONObject): ConfigResult

    @ApiPath("/share/content")
    suspend fun shareContent(@Body body: JSONObject): UploadResult

    /**
     * Decodes the same ShareExtResult type as shareDispatch.
     */
    @ApiPath("/misc/add_adjust_ext")
    suspend fun reportAdjustAttrs(@Body body: JSONObject): ShareExtResult

    @ApiPath("/user/draw_inspire_reward")
    suspend fun pushOpenGetAward(@Body body: JSONObject): InspireRewardResult
}
