/*
 * Builds JSON request bodies for ShareService calls that fetch a push award and report
 * attribution, notification-permission and share events. Each suspend method moves to
 * Dispatchers.IO, fills a fresh JSONObject, and hands the matching service call to apiCall from
 * BaseRepository. The service is created on first use through ServiceFactory and reused by every
 * method afterwards.
 */
package com.garnenix.us.maga.ui.share

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.service.ShareService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiEndpoints
import unnamed.ConfigResult
import unnamed.DownloadTask
import unnamed.LogUtil
import unnamed.PushAwardResult
import unnamed.ReviewDownloadBase
import unnamed.ServiceFactory
import unnamed.ShareParam
import unnamed.ShareParamPost
import unnamed.ShareResult
import unnamed.UploadResult

class ShareRepository : BaseRepository() {

    /**
     * lazy delays ServiceFactory.create until something first reads service, and each later read
     * on this repository returns that same instance.
     */
    private val serviceLazy = lazy {
        getService(ShareService::class.java)
    }

    val service: ShareService
        get() = serviceLazy.value

    private fun <S> getService(clazz: Class<S>): S {
        return ServiceFactory.create(clazz)
    }

    suspend fun getPushAward(): PushAwardResult = withContext(Dispatchers.IO) {
        apiCall {
            val body = JSONObject().apply {
                // Only this method guards its put; if put throws, the error is logged and the
                // request is still sent with an empty body.
                try {
                    put("scene", "countdown_inspire")
                } catch (e: Exception) {
                    LogUtil.logError(e)
                }
            }
            service.pushOpenGetAward(body)
        }
    }

    /**
     * 适配上报，透传详情参数
     */
    suspend fun reportAdjustAttrs(array: JSONArray): ShareResult = withContext(Dispatchers.IO) {
        apiCall {
            val body = JSONObject().apply {
                put("adjust_ext", array)
            }
            service.reportAdjustAttrs(body)
        }
    }

    /**
     * 上报通知开启
     * @param notifyOpen 是否打开通知
     */
    suspend fun reportNotifyOpen(
        notifyOpen: Boolean,
        isFirstSysPushPermissionAlert: Int,
    ): ConfigResult = withContext(Dispatchers.IO) {
        apiCall {
            val body = JSONObject().apply {
                // The flag travels as the number 1 or 0, not as a JSON boolean.
                put("open", if (notifyOpen) 1 else 0)
                // Only a positive count adds sys_first_open. For example, 0 or -1 leaves the key
                // out, while 1 and 3 both send sys_first_open 1.
                if (isFirstSysPushPermissionAlert > 0) {
                    put("sys_first_open", 1)
                }
            }
            service.reportNotifyOpen(body)
        }
    }

    /**
     * 分享数据上报
     * @param shareParam 分享信息
     * @param to 分享至
     */
    suspend fun shareContent(
        shareParam: ShareParam,
        to: String,
    ): UploadResult = withContext(Dispatchers.IO) {
        apiCall {
            val body = JSONObject().apply {
                // The when has no else branch, so any other ShareParam subtype sends no ids, only
                // type and stype.
                when (shareParam) {
                    is DownloadTask -> {
                        put("pid", shareParam.pid)
                        put("tid", shareParam.tid)
                        // img_index is sent only when it is positive, so an index of 0 is left out
                        // of the body.
                        if (shareParam.imgIndex > 0) {
                            put("img_index", shareParam.imgIndex)
                        }
                    }
                    is ReviewDownloadBase -> {
                        put("rid", shareParam.rid)
                        put("pid", shareParam.pid)
                        put("tid", shareParam.tid)
                    }
                    is ShareParamPost -> {
                        put("pid", shareParam.pid)
                        put("tid", shareParam.tid)
                    }
                }
                put("type", shareParam.getType())
                put("stype", to)
            }
            // The common params are added after type and stype. No other request in this
            // repository gets them.
            ApiEndpoints.addCommonParams(body)
            service.shareContent(body)
        }
    }

    /**
     * 分享派单
     * @param url 分享链接
     */
    suspend fun shareDispatch(url: String): ShareResult = withContext(Dispatchers.IO) {
        apiCall {
            val body = JSONObject().apply {
                put("ex_url", url)

            }
            service.shareDispatch(body)
        }
    }
}
