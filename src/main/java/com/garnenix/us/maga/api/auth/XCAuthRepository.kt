/*
 * Wraps an authentication service so callers can request verification codes, log in by code,
 * password, guest or open login, change or bind credentials, and log out. The service proxy is
 * built from ApiEndpoints on first use and then shared by every call. Most calls run inside the
 * inherited apiCall and yield XCAuth, while logout, fetchNonce and authenticate return the
 * service's JSONObject without that wrapper. Code-request calls and guestLogin add device_info
 * from AuthManager before sending. The sessionActive flag, set by callers, decides whether the
 * base class shows error toasts.
 */
package com.garnenix.us.maga.api.auth

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.ui.auth.AuthManager
import org.json.JSONObject
import unnamed.ApiEndpoints

class XCAuthRepository : BaseRepository() {
    /**
     * Starts false, so shouldShowErrorToast answers false until setSessionActive(true) is called.
     */
    private var sessionActive = false

    fun setSessionActive(active: Boolean) {
        sessionActive = active
    }

    override fun shouldShowErrorToast(): Boolean = sessionActive

    /**
     * The lazy delegate defers createApi until first access and then reuses that one instance; in
     * its default synchronized mode, concurrent first accesses still build it only once.
     */
    val service: XCAuthService by lazy { createApi(XCAuthService::class.java) }

    private fun <S> createApi(clazz: Class<S>): S = ApiEndpoints.createService(clazz)

    /**
     * These three call the service directly, outside apiCall, so they return its JSONObject as is
     * and anything the service call throws reaches the caller directly.
     */
    suspend fun logout(body: JSONObject): JSONObject = service.logout(body)
    suspend fun fetchNonce(params: JSONObject): JSONObject = service.nonce(params)
    suspend fun authenticate(body: JSONObject): JSONObject = service.auth(body)

    suspend fun sendLoginSMSCode(params: JSONObject): XCAuth = apiCall {
        // apply changes and returns the caller's own params object, so the object passed in still
        // holds device_info afterwards; put replaces any device_info already there.
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getLoginCode(json)
    }

    suspend fun phoneLogin(params: JSONObject): XCAuth = apiCall {
        service.loginByCode(params)
    }

    suspend fun sendEmailLoginSMSCode(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getEmailLoginCode(json)
    }

    suspend fun emailLogin(params: JSONObject): XCAuth = apiCall {
        service.loginByEmailCode(params)
    }

    suspend fun phoneLoginPassword(params: JSONObject): XCAuth = apiCall {
        service.loginByPhonePassword(params)
    }

    suspend fun emailLoginPassword(params: JSONObject): XCAuth = apiCall {
        service.loginByEmailPassword(params)
    }

    suspend fun sendEmailPWDSMSCodeLogin(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getEmailPWCodeLogin(json)
    }

    suspend fun sendEmailPWDSMSCodeNoLogin(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getEmailPWCodeNoLogin(json)
    }

    suspend fun sendPhonePWDSMSCodeLogin(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getPhonePWCodeLogin(json)
    }

    suspend fun sendPhonePWDSMSCodeNoLogin(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getPhonePWCodeNoLogin(json)
    }

    suspend fun guestLogin(): XCAuth = apiCall {
        // Starts from a fresh empty object, so the guest request carries only device_info.
        val json = JSONObject().apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.guestLogin(json)
    }

    suspend fun sendChangePhoneSMSCode(params: JSONObject): XCAuth = apiCall {
        val json = params.apply { put("device_info", AuthManager.buildDeviceInfo()) }
        service.getChangePhoneCode(json)
    }

    suspend fun checkByVerifyCode(params: JSONObject): XCAuth = apiCall {
        // Unlike the code-request methods, this and the calls below send params untouched, with no
        // device_info added.
        service.checkChangePhoneCode(params)
    }

    suspend fun changePhoneLoginPasswordLogin(params: JSONObject): XCAuth = apiCall {
        service.changePhonePasswordLogin(params)
    }

    suspend fun changeEmailLoginPasswordLogin(params: JSONObject): XCAuth = apiCall {
        service.changeEmailPasswordLogin(params)
    }

    suspend fun changePhoneLoginPasswordNoLogin(params: JSONObject): XCAuth = apiCall {
        service.changePhonePasswordNoLogin(params)
    }

    suspend fun changeEmailLoginPasswordNoLogin(params: JSONObject): XCAuth = apiCall {
        service.changeEmailPasswordNoLogin(params)
    }

    suspend fun authBindPhone(params: JSONObject): XCAuth = apiCall {
        service.bindPhone(params)
    }

    suspend fun openLogin(params: JSONObject): XCAuth = apiCall {
        service.openLogin(params)
    }

    suspend fun changePasswordByOld(params: JSONObject): XCAuth = apiCall {
        service.changePasswordByOld(params)
    }
}
