/*
 * Declares the suspending Retrofit POST endpoints used by SettingRepository to read and write
 * privacy and push settings and to unregister the member. The two setters take a JSONObject body,
 * and only setPrivacySettingConfig returns a ConfigResult.
 */
package com.garnenix.us.maga.ui.setting.service

import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import com.garnenix.us.maga.ui.member.entity.PushSettingConfig
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ConfigResult

interface SettingService {
    @POST("/user/get_user_privacy")
    suspend fun getPrivacySettingConfig(): PrivacySettingConfig

    @POST("/user/set_user_privacy_config")
    suspend fun setPrivacySettingConfig(@Body params: JSONObject): ConfigResult

    @POST("/member/unregister")
    suspend fun unRegister()

    @POST("/setting/get_push")
    suspend fun getPushSettingConfig(): PushSettingConfig

    @POST("/setting/push")
    suspend fun updatePushState(@Body params: JSONObject)
}
