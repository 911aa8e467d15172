/*
 * Runs the app's sign-in and account flows: phone or email code login, password login, social
 * login, phone binding, password changes and sending verification codes. Each request method
 * reports through the caller's AuthAction, launches a coroutine on viewModelScope, picks one
 * XCAuthRepository call from its flags and LoginType, and ends in success or failed. Sign-ins
 * finish in complete, which stores the auth, tells the push service and posts a LoginEvent.
 * Password changes made while already signed in finish in replaceToken instead, which only swaps
 * the stored token. Social login first waits for the XCSocial callback and then calls openLogin.
 */
package com.garnenix.us.maga.ui.auth.model

import android.app.Activity
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.push.PaladinService
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AuthAction
import unnamed.LoginEvent
import unnamed.SocialCallback
import unnamed.ToastUtil
import unnamed.XCSocial

class LoginViewModel : BaseViewModel() {
    /**
     * One repository instance serves every request made by this view model, so flags set on it
     * through isFilterErrorMsg apply to all later calls.
     */
    val repository = XCAuthRepository()

    var isFilterErrorMsg = false
        set(value) {
            field = value
            repository.setSessionActive(value)
        }

    /**
     * Sent as the "from" field by addLoginFrom; it stays "other" until a caller assigns a source.
     */
    var loginFrom = "other"

    /**
     * put replaces any existing "from". forAuth only selects which pages are added to the json: the
     * account login screens leave out the login sheet below them.
     */
    @Throws(JSONException::class)
    fun addLoginFrom(json: JSONObject, forAuth: Boolean = false) {
        json.put("from", loginFrom)
        if (forAuth) {
            AppCommonReport.putCurrentPagesJson(json)
        } else {
            AppCommonReport.putRecordPagesJson(json)
        }
    }

    fun socialLogin(
        activity: Activity,
        platform: SocialPlatform,
        authAction: AuthAction
    ) {
        // Only here does loading(true) run inside the coroutine rather than before the launch; the
        // coroutine itself only starts the platform intent, and the result arrives later through
        // the callback.
        viewModelScope.launch {
            authAction.loading(true)
            AppLogger.log("Social", "$platform Thread end:" + Thread.currentThread().name)
            XCSocial.intent(activity, platform, object : SocialCallback {

                // The callback does not run inside the outer coroutine, so the suspend calls below
                // need a fresh launch on viewModelScope.
                override fun onComplete(platform: SocialPlatform, extra: JSONObject?) {
                    AppLogger.log("Social", "$platform  $extra")
                    val param = JsonUtil.copy(extra)
                    param.put("device_info", AuthManager.buildDeviceInfo())
                    // forAuth false adds the record pages rather than the current pages, unlike
                    // the phone and email login paths.
                    addLoginFrom(param, false)
                    viewModelScope.launch {
                        try {
                            // A missing "open_type" yields 0 from optInt, and that 0 is passed to
                            // LoginType.fromType, which gives Guest for it.
                            val type = param.optInt("open_type").run { LoginType.fromType(this) }
                            val res = repository.openLogin(param)
                            // complete stores the auth and posts the login event, the same ending
                            // that phone and email logins use.
                            complete(type, authAction, res)
                        } catch (e: Throwable) {
                            authAction.failed(e)
                        }
                    }

                }

                // Only the error path also shows a toast; a cancel reports failure without one.
                override fun onError(platform: SocialPlatform, errMsg: String) {
                    AppLogger.trace("Social", "$platform  $errMsg")
                    authAction.failed(SocialException(R.string.auth_error_info.getStringRes() + ":$errMsg"))
                    ToastUtil.show(R.string.auth_error_info.getStringRes() + ":$errMsg")
                }

                override fun onCancel(platform: SocialPlatform) {
                    AppLogger.log("Social", "$platform  onCancel")
                    authAction.failed(SocialException("login canceled"))
                }
            })
        }
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(
        loginType: LoginType,
        json: JSONObject,
        authAction: AuthAction
    ) {
        // The phone number is saved locally only after authBindPhone returns without throwing.
        // optString gives an empty string when "phone" is absent.
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("bind phone >>>", "start-$json")
                val res = repository.authBindPhone(json)
                authAction.success(res, loginType)
                UserProfileManager.setPhoneNumber(json.optString("phone"))
            } catch (e: Throwable) {
                AppLogger.trace("bind phone>>>", e)
                authAction.failed(e)
            }
        }
    }

    /**
     * 输入验证码
     */
    fun checkByVerifyCode(json: JSONObject, authAction: AuthAction) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login checkChangeSMSCode>>>", "start")
                // This login request carries the current pages, not the record pages.
                addLoginFrom(json, true)
                val res = repository.checkByVerifyCode(json)
                // The did from the response is stored before success runs, so the success handler
                // already sees it.
                AuthManager.updateDid(res.did)
                authAction.success(res, LoginType.Phone)
            } catch (e: Throwable) {
                AppLogger.trace("login checkChangeSMSCode>>>", e)
                authAction.failed(e)
            }
        }
    }

    /**
     * 短信验证码校验后再修改密码或登录
     */
    fun changeAccountPassword(
        isUseOldPw: Boolean,
        password: String?,
        isLoginByPassword: Boolean? = false,
        loginType: LoginType,
        json: JSONObject,
        authAction: AuthAction
    ) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login changeAccountPassword>>>", "start-$json")
                // Three branches: isUseOldPw changes the password of a signed-in account and keeps
                // the session by replacing its token; otherwise isLoginByPassword true signs in
                // through complete; otherwise the password changes with the session kept through
                // replaceToken. Example: isUseOldPw=false, isLoginByPassword=true, Email calls
                // changeEmailLoginPasswordNoLogin and then complete. A null isLoginByPassword
                // counts as false.
                if (isUseOldPw) {
                    // The email branch of the old-password path uses the same endpoint as the
                    // final fallback branch.
                    if (loginType == LoginType.Email) {
                        val res = repository.changeEmailLoginPasswordLogin(json)
                        replaceToken(res)
                        authAction.success(res, loginType)
                        return@launch
                    }
                    val res = repository.changePasswordByOld(json)
                    replaceToken(res)
                    authAction.success(res, loginType)
                    return@launch
                }
                if (isLoginByPassword == true) {
                    if (loginType == LoginType.Email) {
                        val res = repository.changeEmailLoginPasswordNoLogin(json)
                        complete(loginType, authAction, res)
                        return@launch
                    }
                    val res = repository.changePhoneLoginPasswordNoLogin(json)
                    complete(loginType, authAction, res)
                    return@launch
                }
                val res = if (loginType == LoginType.Email) {
                    repository.changeEmailLoginPasswordLogin(json)
                } else {
                    repository.changePhoneLoginPasswordLogin(json)
                }
                replaceToken(res)
                authAction.success(res, loginType)
            } catch (e: Throwable) {
                authAction.failed(e)
                AppLogger.trace("login changeAccountPassword>>>", e)
            }
        }

    }

    /**
     * 发送改密短信验证码
     */
    fun sendPWDChangeSMSCode(
        isLoginForgetPassword: Boolean = true,
        type: LoginType?,
        json: JSONObject,
        authAction: AuthAction,
        call: suspend () -> Unit
    ) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login sendPWDChangeSMSCode>>>", "start")
                // Email picks the email endpoints and any other type, null included, picks the
                // phone ones; isLoginForgetPassword picks the signed-out variant over the
                // signed-in one. With a null type the phone call runs, then type!! throws a
                // NullPointerException that the catch passes to failed.
                val authInfo = if (type == LoginType.Email) {
                    if (isLoginForgetPassword) {
                        repository.sendEmailPWDSMSCodeNoLogin(json)
                    } else {
                        repository.sendEmailPWDSMSCodeLogin(json)
                    }
                } else {
                    if (isLoginForgetPassword) {
                        repository.sendPhonePWDSMSCodeNoLogin(json)
                    } else {
                        repository.sendPhonePWDSMSCodeLogin(json)
                    }
                }
                // Here success runs before the did is stored, the reverse of sendLoginSMSCode.
                authAction.success(authInfo, type!!)
                AuthManager.updateDid(authInfo.did)
                // call runs only after success; an exception thrown by call also reaches the
                // catch, so failed can follow success.
                call()
            } catch (e: Throwable) {
                AppLogger.trace("login sendPWDChangeSMSCode>>>", e)
                authAction.failed(e)
            }
        }
    }

    /**
     *  发送短信验证码，登录/注册
     */
    fun sendLoginSMSCode(
        type: LoginType?,
        json: JSONObject,
        authAction: AuthAction,
        call: suspend () -> Unit
    ) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login sendLoginSMSCode>>>", "start")
                // Email goes to the email endpoint and every other type to the SMS endpoint. The
                // did is stored before success, and call runs last.
                val authInfo = if (type == LoginType.Email) {
                    repository.sendEmailLoginSMSCode(json)
                } else {
                    repository.sendLoginSMSCode(json)
                }
                AuthManager.updateDid(authInfo.did)
                authAction.success(authInfo, type!!)
                call()
            } catch (e: Throwable) {
                AppLogger.trace("login sendLoginSMSCode>>>", e)
                authAction.failed(e)
            }
        }
    }

    /**
     * 手机端发送验证码
     */
    fun sendPhoneCheckCode(
        json: JSONObject,
        authAction: AuthAction,
        call: suspend () -> Unit
    ) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login sendChangeSMSCode>>>", "start")
                // The result is always reported as LoginType.Phone, whatever the json holds.
                val authInfo = repository.sendChangePhoneSMSCode(json)
                AuthManager.updateDid(authInfo.did)
                authAction.success(authInfo, LoginType.Phone)
                call()
            } catch (e: Throwable) {
                AppLogger.trace("login sendChangeSMSCode>>>", e)
                authAction.failed(e)
            }
        }
    }

    /**
     * 手机号等登录
     */
    fun phoneLogin(
        phoneNumber: String? = null,
        isLoginByPassword: Boolean? = false,
        loginType: LoginType,
        json: JSONObject,
        authAction: AuthAction
    ) {
        authAction.loading(true)
        viewModelScope.launch {
            try {
                AppLogger.trace("login phoneLogin>>>", "start-$json")
                addLoginFrom(json, true)
                // isLoginByPassword true picks the password endpoints and false or null picks the
                // code endpoints; within each, Email picks the email variant. Example: Phone with
                // false calls repository.phoneLogin.
                val res = if (isLoginByPassword == true) {
                    if (loginType == LoginType.Email)
                        repository.emailLoginPassword(json)
                    else
                        repository.phoneLoginPassword(json)
                } else {
                    if (loginType == LoginType.Email)
                        repository.emailLogin(json)
                    else
                        repository.phoneLogin(json)
                }
                complete(loginType, authAction, res)
            } catch (e: Throwable) {
                AppLogger.trace("login phoneLogin>>>", e)
                authAction.failed(e)
            }
        }
    }

    // Copies the new token into the stored auth and saves it
    private suspend fun replaceToken(res: XCAuth?) = withContext(Dispatchers.IO) {
        // A null response or a null token leaves the stored auth untouched.
        val token = res?.token ?: return@withContext
        // The token is set on the object from one loadAuth call, and saveAuth then receives what a
        // second loadAuth call returns.
        AuthManager.loadAuth()?.token = token
        AuthManager.saveAuth(AuthManager.loadAuth())
    }

    private suspend fun complete(
        loginType: LoginType,
        authAction: AuthAction,
        res: XCAuth
    ) {
        // The steps run in order: save the auth, tell the push service, end loading, report
        // success, check collections, then notify listeners of the state change. A throw at any
        // step skips the ones after it and calls failed, which can follow an earlier success.
        try {
            AuthManager.updateAuth(loginType, res)
            PaladinService.onLogin()
            authAction.loading(false)
            authAction.success(res, loginType)
            CollectModel.checkLocalAndNetCollectIsSame("")

            AuthManager.notifyLoginStateChanged()
        } catch (e: Throwable) {
            authAction.failed(e)
        } finally {
            // In finally, so a LoginEvent is posted whether or not the steps above threw.
            EventBus.getDefault().post(LoginEvent())
        }
    }

    /**
     * Cancels viewModelScope. Coroutines launched on it afterwards, including those from a late
     * social callback, are cancelled before they run.
     */
    fun destroy() {
        viewModelScope.cancel()
    }

}
