/*
 * Runs four collect-image network requests (add, check, delete and fetch) through a lazily created
 * CollectImgService. Each suspend method first passes its request JSON to
 * AppCommonReport.putRecordPagesJson, then runs the service call inside apiCall and hands the
 * result to its callback. Any Throwable from either step goes to callback.error instead of
 * propagating to the caller.
 */
package com.garnenix.us.maga.ui.media.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.CollectImgService
import org.json.JSONObject
import unnamed.CheckResult
import unnamed.CollectResult
import unnamed.DeleteCallback
import unnamed.CollectCache
import unnamed.RequestCallback
import unnamed.ServiceFactory

class CollectRepository : BaseRepository() {
    /**
     * The lazy delegate means ServiceFactory.create runs only on the first getCollectService call,
     * and later calls reuse that one instance.
     */
    private val service: Lazy<CollectImgService> = lazy { createService(CollectImgService::class.java) }

    suspend fun addCollectImg(params: JSONObject, callback: RequestCallback<CollectResult>) {
        try {
            // Reporting runs before the request, so if it throws, the service call is skipped and
            // the error callback receives that exception.
            AppCommonReport.putRecordPagesJson(params)
            val result = apiCall {
                getCollectService().addCollect(params)
            }
            callback.call(result)
        } catch (e: Throwable) {
            callback.error(e)
        }
    }

    suspend fun checkNetCollect(params: JSONObject, callback: RequestCallback<CheckResult>) {
        try {
            AppCommonReport.putRecordPagesJson(params)

            val result = apiCall {
                getCollectService().checkCollect(params)
            }
            callback.call(result)
        } catch (e: Throwable) {
            callback.error(e)
        }
    }


    suspend fun deleteCollectImg(params: JSONObject, callback: DeleteCallback) {
        try {
            AppCommonReport.putRecordPagesJson(params)

            // The response is discarded, so success is signalled only by apiCall returning without
            // throwing.
            apiCall {
                getCollectService().deleteCollect(params)
            }
            callback.call()
        } catch (e: Throwable) {
            callback.error(e)
        }
    }

    suspend fun getCollectImg(params: JSONObject, callback: RequestCallback<CollectCache>) {
        try {
            AppCommonReport.putRecordPagesJson(params)
            val result = apiCall {
                getCollectService().fetchCollect(params)
            }
            callback.call(result)
        } catch (e: Throwable) {
            callback.error(e)
        }
    }

    fun getCollectService(): CollectImgService {
        return service.value
    }

    private fun <S> createService(clazz: Class<S>): S {
        return ServiceFactory.create(clazz)
    }
}
