/*
 * Each suspend method forwards to one SettingService endpoint, wrapped in apiCall from
 * BaseRepository. The service is built through ApiEndpoints on first use. The two privacy setters
 * build their own single-key JSON body here, while updatePushState takes its body from the caller.
 */
package com.garnenix.us.maga.ui.setting.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import com.garnenix.us.maga.ui.member.entity.PushSettingConfig
import org.json.JSONObject
import unnamed.ApiEndpoints

class SettingRepository : BaseRepository() {

    /**
     * lazy defers building the service until the first request and then reuses that same instance.
     */
    private val service: SettingService by lazy { createService(SettingService::class.java) }

    private fun <S> createService(clazz: Class<S>): S = ApiEndpoints.createService(clazz)

    suspend fun getPrivacySettingConfig(): PrivacySettingConfig =
        apiCall { service.getPrivacySettingConfig() }

    suspend fun getPushSettingConfig(): PushSettingConfig = apiCall {
        service.getPushSettingConfig()
    }

    /**
     * Declared Unit, so the ConfigResult from the service never reaches callers.
     */
    suspend fun setPrivacyChatConfig(chatStatus: Int): Unit =
        apiCall {
            service.setPrivacySettingConfig(
                JSONObject().apply {
                    // chatStatus goes through as-is under chat_conf; the body carries no like_conf
                    // key.
                    put("chat_conf", chatStatus)
                }
            )
        }

    suspend fun setPrivacySettingConfig(setOnlyMe: Boolean): Unit =
        apiCall {
            service.setPrivacySettingConfig(
                JSONObject().apply {
                    // Maps the flag to 1 or -1, so setOnlyMe=false sends {"like_conf": -1}.
                    put("like_conf", if (setOnlyMe) 1 else -1)
                }
            )
        }

    suspend fun unregister() = apiCall {
        service.unRegister()
    }

    /**
     * The caller builds the whole push-settings body, and it is passed on without change.
     */
    suspend fun updatePushState(jsonObject: JSONObject) = apiCall {
        service.updatePushState(jsonObject)
    }
}
