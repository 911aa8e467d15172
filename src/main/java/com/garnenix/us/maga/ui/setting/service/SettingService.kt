package com.garnenix.us.maga.ui.setting.service

import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import com.garnenix.us.maga.ui.member.entity.PushSettingConfig
import org.json.JSONObject
import unnamed.JsonBody
import unnamed.PostPath
import unnamed.ConfigResult

/**
 * Every endpoint here is a POST, reads included.
 */
interface SettingService {
    @PostPath("/user/get_user_privacy")
    suspend fun getPrivacySettingConfig(): PrivacySettingConfig

    /**
     * The repository puts one key per call, chat_conf or like_conf, so other settings are not
     * sent.
     */
    @PostPath("/user/set_user_privacy_config")
    suspend fun setPrivacySettingConfig(@JsonBody params: JSONObject): ConfigResult

    @PostPath("/member/unregister")
    suspend fun unRegister()

    @PostPath("/setting/get_push")
    suspend fun getPushSettingConfig(): PushSettingConfig

    @PostPath("/setting/push")
    suspend fun updatePushState(@JsonBody params: JSONObject)
}
