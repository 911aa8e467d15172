/*
 * Declares the account endpoints as Retrofit suspend calls, so they must be called from a
 * coroutine. Each call posts a JSONObject body and returns a raw JSONObject, an XCAuth read from
 * the reply, or XCAuth inside a ResponseData wrapper. Several methods share a path, so the
 * caller's body decides what the server does.
 */
package com.garnenix.us.maga.api.auth

import com.solvevio.network.ResponseData
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface XCAuthService {
    /**
     * Returns the raw JSON, so the caller must pick out any fields it needs.
     */
    @POST("/account/auth")
    suspend fun auth(@Body param: JSONObject): JSONObject

    @POST("/account/login")
    suspend fun loginByPhonePassword(@Body param: JSONObject): XCAuth

    @POST("/account/login_by_verify_code")
    suspend fun loginByCode(@Body param: JSONObject): XCAuth

    @POST("/account/logout")
    suspend fun logout(@Body json: JSONObject): JSONObject

    @POST("/account/nonce")
    suspend fun nonce(@Body loginReq: JSONObject): JSONObject

    /**
     * Unlike most calls here, the reply is read as a ResponseData wrapper around XCAuth.
     */
    @POST("/account/get_did")
    suspend fun getDid(@Body loginReq: JSONObject): ResponseData<XCAuth>

    /**
     * Posts to the same path as loginByCode and changePhonePasswordNoLogin.
     */
    @POST("/account/login_by_verify_code")
    suspend fun bindPhone(@Body loginReq: JSONObject): XCAuth

    @POST("/account/open_login")
    suspend fun openLogin(@Body loginReq: JSONObject): XCAuth

    @POST("/account/guest_login")
    suspend fun guestLogin(@Body loginReq: JSONObject): XCAuth

    @POST("/account/get_phone_login_code")
    suspend fun getLoginCode(@Body reqBody: JSONObject): XCAuth

    /**
     * Same path as getLoginCode above.
     */
    @POST("/account/get_phone_login_code")
    suspend fun getPhonePWCodeNoLogin(@Body reqBody: JSONObject): XCAuth

    @POST("/account/get_phone_pw_code")
    suspend fun getPhonePWCodeLogin(@Body reqBody: JSONObject): XCAuth

    @POST("/account/get_phone_check_code")
    suspend fun getChangePhoneCode(@Body reqBody: JSONObject): XCAuth

    @POST("/account/check_by_verify_code")
    suspend fun checkChangePhoneCode(@Body reqBody: JSONObject): XCAuth

    @POST("/account/login_by_verify_code")
    suspend fun changePhonePasswordNoLogin(@Body reqBody: JSONObject): XCAuth

    /**
     * modifyPassword posts to this same path but reads the reply as ResponseData.
     */
    @POST("/account/modify_passwd")
    suspend fun changePhonePasswordLogin(@Body reqBody: JSONObject): XCAuth

    @POST("/account/modify_passwd")
    suspend fun modifyPassword(@Body reqBody: JSONObject): ResponseData<XCAuth>

    @POST("/account/modify_passwd_by_old_pwd")
    suspend fun changePasswordByOld(@Body reqBody: JSONObject): XCAuth

    @POST("/account/login_by_email_pw")
    suspend fun loginByEmailPassword(@Body reqBody: JSONObject): XCAuth

    @POST("/account/get_email_login_code")
    suspend fun getEmailPWCodeNoLogin(@Body reqBody: JSONObject): XCAuth

    @POST("/account/get_email_pw_code")
    suspend fun getEmailPWCodeLogin(@Body reqBody: JSONObject): XCAuth

    /**
     * Same path as getEmailPWCodeNoLogin.
     */
    @POST("/account/get_email_login_code")
    suspend fun getEmailLoginCode(@Body reqBody: JSONObject): XCAuth

    @POST("/account/login_by_verify_email_code")
    suspend fun changeEmailPasswordNoLogin(@Body reqBody: JSONObject): XCAuth

    /**
     * Same path as changeEmailPasswordNoLogin.
     */
    @POST("/account/login_by_verify_email_code")
    suspend fun loginByEmailCode(@Body reqBody: JSONObject): XCAuth

    @POST("/account/modify_passwd_by_email")
    suspend fun changeEmailPasswordLogin(@Body reqBody: JSONObject): XCAuth
}
