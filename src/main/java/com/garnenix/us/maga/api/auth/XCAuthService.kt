package com.garnenix.us.maga.api.auth

import com.solvevio.network.ResponseData
import org.json.JSONObject
import unnamed.BodyParam
import unnamed.HttpPost

/**
 * Some endpoints serve several methods, so each path's server-side meaning comes from the request
 * body fields the caller sends.
 */
interface XCAuthService {
    @HttpPost("/account/auth")
    suspend fun auth(@BodyParam param: JSONObject): JSONObject

    @HttpPost("/account/login")
    suspend fun loginByPhonePassword(@BodyParam param: JSONObject): XCAuth

    /**
     * loginByCode, bindPhone and changePhonePasswordNoLogin all post to this same path.
     */
    @HttpPost("/account/login_by_verify_code")
    suspend fun loginByCode(@BodyParam param: JSONObject): XCAuth

    @HttpPost("/account/logout")
    suspend fun logout(@BodyParam json: JSONObject): JSONObject

    @HttpPost("/account/nonce")
    suspend fun nonce(@BodyParam loginReq: JSONObject): JSONObject

    /**
     * This call returns a ResponseData wrapper, unlike most methods here, which decode XCAuth
     * directly.
     */
    @HttpPost("/account/get_did")
    suspend fun getDid(@BodyParam loginReq: JSONObject): ResponseData<XCAuth>

    @HttpPost("/account/login_by_verify_code")
    suspend fun bindPhone(@BodyParam loginReq: JSONObject): XCAuth

    @HttpPost("/account/open_login")
    suspend fun openLogin(@BodyParam loginReq: JSONObject): XCAuth

    @HttpPost("/account/guest_login")
    suspend fun guestLogin(@BodyParam loginReq: JSONObject): XCAuth

    @HttpPost("/account/get_phone_login_code")
    suspend fun getLoginCode(@BodyParam reqBody: JSONObject): XCAuth

    /**
     * This shares its path with getLoginCode, and getEmailPWCodeNoLogin shares one with
     * getEmailLoginCode.
     */
    @HttpPost("/account/get_phone_login_code")
    suspend fun getPhonePWCodeNoLogin(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/get_phone_pw_code")
    suspend fun getPhonePWCodeLogin(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/get_phone_check_code")
    suspend fun getChangePhoneCode(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/check_by_verify_code")
    suspend fun checkChangePhoneCode(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/login_by_verify_code")
    suspend fun changePhonePasswordNoLogin(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/modify_passwd")
    suspend fun changePhonePasswordLogin(@BodyParam reqBody: JSONObject): XCAuth

    /**
     * This uses the same path as changePhonePasswordLogin but returns the ResponseData wrapper.
     */
    @HttpPost("/account/modify_passwd")
    suspend fun modifyPassword(@BodyParam reqBody: JSONObject): ResponseData<XCAuth>

    @HttpPost("/account/modify_passwd_by_old_pwd")
    suspend fun changePasswordByOld(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/login_by_email_pw")
    suspend fun loginByEmailPassword(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/get_email_login_code")
    suspend fun getEmailPWCodeNoLogin(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/get_email_pw_code")
    suspend fun getEmailPWCodeLogin(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/get_email_login_code")
    suspend fun getEmailLoginCode(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/login_by_verify_email_code")
    suspend fun changeEmailPasswordNoLogin(@BodyParam reqBody: JSONObject): XCAuth

    /**
     * This shares its path with changeEmailPasswordNoLogin.
     */
    @HttpPost("/account/login_by_verify_email_code")
    suspend fun loginByEmailCode(@BodyParam reqBody: JSONObject): XCAuth

    @HttpPost("/account/modify_passwd_by_email")
    suspend fun changeEmailPasswordLogin(@BodyParam reqBody: JSONObject): XCAuth
}
