/*
 * Declares Retrofit endpoints for remote config, A/B settings, upgrade info, push alert settings
 * and several reports back to the server.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.upgrade.bean.ForceUpgradeInfo
import org.json.JSONObject
import retrofit2.http.POST
import unnamed.ApiResult
import retrofit2.http.Body
import unnamed.ConfigResult
import unnamed.HotImgPage
import unnamed.PushAlertConfig

interface ConfigService {
    @POST("/config/get")
    suspend fun configGet(@Body body: JSONObject): JSONObject

    /**
     * configAB, versionConfigUpdate, reportVersionUpdateShown and getPushAlertConfig take no
     * parameter, so they post no body.
     */
    @POST("/config/abtest")
    suspend fun configAB(): JSONObject

    @POST("/config/get_update_info")
    suspend fun versionConfigUpdate(): ForceUpgradeInfo

    /**
     * This method is neither suspend nor a Call, so calling it needs a call adapter on the
     * Retrofit instance that produces ApiResult; updateBeta has the same need.
     */
    @POST("/version/update")
    fun versionUpdate(@Body body: JSONObject): ApiResult<Any>

    @POST("/config/update_alert_time")
    suspend fun reportVersionUpdateShown(): ApiResult<ConfigResult>

    @POST("/config/get_stem_expressions")
    suspend fun fetchHotImg(@Body body: JSONObject): HotImgPage

    @POST("/config/get_push_config")
    suspend fun getPushAlertConfig(): PushAlertConfig

    @POST("/config/update_user_beta_conf")
    fun updateBeta(@Body body: JSONObject):ApiResult<ConfigResult>

    @POST("/config/set_playback")
    suspend fun reportPlayBack(@Body body: JSONObject)

}
