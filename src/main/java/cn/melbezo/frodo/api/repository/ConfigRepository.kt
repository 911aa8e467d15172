/*
 * Exposes the configuration endpoints of ConfigService as suspend functions: each one runs a
 * single service call inside apiCall from BaseRepository and returns whatever that yields. Callers
 * get typed results such as HotImgPage or ForceUpgradeInfo rather than raw service calls.
 */
package cn.melbezo.frodo.api.repository

import com.garnenix.us.maga.api.service.ConfigService
import com.garnenix.us.maga.upgrade.bean.ForceUpgradeInfo
import org.json.JSONObject
import unnamed.HotImgPage
import unnamed.PushAlertConfig
import unnamed.ServiceFactory

/**
 * <p>
 * 配置相关业务
 * <br/>
 */
class ConfigRepository : BaseRepository() {

    /**
     * Built by ServiceFactory on first access, then reused by every method below.
     */
    val service: ConfigService by lazy { createService(ConfigService::class.java) }

    suspend fun configAB(): JSONObject {
        return apiCall { service.configAB() }
    }

    suspend fun configGet(json: JSONObject): JSONObject {
        return apiCall { service.configGet(json) }
    }

    suspend fun configHotImg(json: JSONObject): HotImgPage {
        return apiCall { service.fetchHotImg(json) }
    }

    suspend fun getPushAlertConfig(): PushAlertConfig {
        return apiCall { service.getPushAlertConfig() }
    }

    suspend fun reportPlayBack(json: JSONObject) {
        return apiCall { service.reportPlayBack(json) }
    }

    /**
     * Whatever apiCall yields is dropped, so callers learn only that the call came back.
     */
    suspend fun reportVersionUpdateShown() {
        apiCall { service.reportVersionUpdateShown() }
    }

    suspend fun versionConfigUpdate(): ForceUpgradeInfo {
        return apiCall { service.versionConfigUpdate() }
    }

    private fun <S> createService(clazz: Class<S>): S {
        return ServiceFactory.create(clazz)
    }

}
