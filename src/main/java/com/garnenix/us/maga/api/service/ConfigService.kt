package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.upgrade.bean.ForceUpgradeInfo
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.ApiResult
import unnamed.Body
import unnamed.ConfigResult
import unnamed.HotImgPage
import unnamed.PushAlertConfig

interface ConfigService {
    @ApiPath("/config/get")
    suspend fun configGet(@Body body: JSONObject): JSONObject

    /**
     * configAB, versionConfigUpdate, reportVersionUpdateShown and getPushAlertConfig send no body.
     */
    @ApiPath("/config/abtest")
    suspend fun configAB(): JSONObject

    @ApiPath("/config/get_update_info")
    suspend fun versionConfigUpdate(): ForceUpgradeInfo

    /**
     * Not suspend, like updateBeta, so both can be called outside a coroutine.
     */
    @ApiPath("/version/update")
    fun versionUpdate(@Body body: JSONObject): ApiResult<Any>

    @ApiPath("/config/update_alert_time")
    suspend fun reportVersionUpdateShown(): ApiResult<ConfigResult>

    @ApiPath("/config/get_stem_expressions")
    suspend fun fetchHotImg(@Body body: JSONObject): HotImgPage

    @ApiPath("/config/get_push_config")
    suspend fun getPushAlertConfig(): PushAlertConfig

    @ApiPath("/config/update_user_beta_conf")
    fun updateBeta(@Body body: JSONObject):ApiResult<ConfigResult>

    @ApiPath("/config/set_playback")
    suspend fun reportPlayBack(@Body body: JSONObject)

}
