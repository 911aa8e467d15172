/*
 * Keeps the app's single authentication state, an XCAuth record plus a LoginType, in memory and
 * mirrors it in LiteAuthPreferences. It reads that state lazily on first use. refreshLoginState
 * chooses the path: with no stored type it runs a guest login, otherwise it refreshes the token by
 * fetching a nonce, signing it and saving the returned aid and token. Both network paths run on an
 * IO coroutine scope. A guest login's result goes through updateAuth, which stores it and then
 * refreshes the profile, push, collection and chat data. A 401 or -6025 error during refresh
 * triggers logout, which wipes the state and starts a new guest login.
 */
package com.garnenix.us.maga.ui.auth

import android.app.ContextProvider
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import unnamed.PushManager
import cn.melbezo.frodo.push.PushRegistry
import cn.melbezo.frodo.social.sdk.LoginType
import com.google.firebase.installations.FirebaseInstallations
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.GooglePlayServiceIdManager
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.push.pushalert.PushAlertSystemHelper
import unnamed.AppLogger
import unnamed.CrashlyticsReporter
import unnamed.DeviceIdProvider
import unnamed.DeviceInfo
import unnamed.LiteAuthPreferences
import unnamed.LoginEvent
import unnamed.NetworkAddresses
import unnamed.RefluxReporter
import unnamed.SessionManager
import unnamed.SignHelper
import com.solvevio.json.JsonUtil
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.HashSet
import java.util.UUID

/**
 * 认证管理
 */
object AuthManager {

    /**
     * Callbacks receive isLoggedIn() at notification time, so a guest session reports false.
     */
    interface LoginStateListener {
        fun onLoginStateChange(isLogin: Boolean)
    }

    /**
     * A plain HashSet guarded by the object's monitor; adding the same listener twice keeps one
     * entry.
     */
    private val listeners: MutableSet<LoginStateListener> = HashSet()

    @Synchronized
    fun addLoginStateListener(listener: LoginStateListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeLoginStateListener(listener: LoginStateListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun notifyLoginStateChanged() {
        // Runs on the caller's thread while holding the lock.
        listeners.forEach { it.onLoginStateChange(isLoggedIn()) }
    }


    /**
     * A scope held by this singleton object, so jobs started here outlive any screen that started
     * them.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val handler = Handler(Looper.getMainLooper())
    private val repository = XCAuthRepository()
    /**
     * None means both "not read yet" and "logged out"; currentLoginType rereads preferences
     * whenever it sees None.
     */
    private var loginType: LoginType = LoginType.None
    private var auth: XCAuth? = null

    /**
     * Non-null while a guest login runs; it guards against re-entry and is reset in the job's
     * finally block.
     */
    private var guestLoginJob: Job? = null
    private var authRefreshJob: Job? = null

    @JvmStatic
    @Synchronized
    fun loadAuth(): XCAuth? {
        // A cache is accepted only if both aid and token are non-empty; otherwise auth stays null
        // and the next call reads preferences again.
        if (auth == null) {
            val cached = readCache("key_xc_auth", XCAuth::class.java)
            if (cached != null && !TextUtils.isEmpty(cached.aid) && !TextUtils.isEmpty(cached.token)) {
                auth = cached
            } else {
                AppLogger.info(
                    "AuthManager",
                    "invalid auth cache, aid: ${cached?.aid}"
                )
            }
        }
        return auth
    }

    /**
     *  游客登录
     */
    @Synchronized
    fun startGuestLogin(call: (() -> Unit)? = null) {
        // A second call while a login is in flight returns at once, and its callback is never
        // invoked.
        if (guestLoginJob != null) {
            //防止多次调用
            return
        }
        guestLoginJob = scope.launch {
            try {
                val result = repository.guestLogin()
                // A registered user keeps the login type the server reports; any other result
                // counts as Guest.
                val loginType = if (result.isRegUser()) {
                    result.getLoginTypeEnum()
                } else {
                    LoginType.Guest
                }
                AppLogger.info(
                    "AuthManager", "guestLogin login type is $loginType"
                )
                // updateAuth throws when the profile id is below 1 or the token is null, which
                // skips the steps below, including the LoginEvent post.
                val success = updateAuth(loginType, result)
                RefluxReporter.checkAndReport()
                AppLogger.info(
                    "AuthManager",  "guestLogin result is $success"
                )
                withContext(Dispatchers.Main) {
                    // Only registered users trigger listeners; guests still get the LoginEvent
                    // posted below.
                    if (result.isRegUser()) {
                        notifyLoginStateChanged()
                    }
                }
                //通知登陆状态改了
                EventBus.getDefault().post(LoginEvent())
                SessionManager.getInstance().refresh()
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.error("AuthManager", e)
            } finally {
                // The job reference is cleared before the callback runs, so a callback that calls
                // startGuestLogin is not turned away by the guard.
                guestLoginJob = null
                call?.invoke()
            }
        }
    }

    @get:Synchronized
    val signSalt: String
        get() = DeviceInfo.getInstance().signSalt(ContextProvider.get())

    @JvmStatic
    val deviceId: String
        get() = DeviceInfo.getInstance().deviceId(ContextProvider.get())

    @get:Synchronized
    val currentLoginType: LoginType
        get() {
            // While memory holds None, key_xc_type is reread on every call; when the key is
            // missing it falls back to None's own type code.
            if (loginType == LoginType.None) {
                val state: Int =
                    LiteAuthPreferences.getInt("key_xc_type", LoginType.None.type)
                loginType = LoginType.fromType(state)
            }
            return loginType
        }

    fun getProfile(): Member? {
        return loadAuth()?.profile
    }

    /**
     * Returns 0 when there is no auth or no profile.
     */
    fun getMemberId(): Long {
        return loadAuth()?.profile?.id ?: 0
    }

    @Synchronized
    fun logout(call: ((Boolean) -> Unit)) {
        try {
            // Stops an in-flight guest login before logging out; that job's finally block still
            // resets guestLoginJob.
            guestLoginJob?.cancel()
        } catch (t:Throwable) {
            t.printStackTrace()
            AppLogger.error("AuthManager", t)
        }
        scope.launch {
            try {
                PushManager.register(PushManager.token())
                val ret = requestLogout()
                AppLogger.info("AuthManager", "logout result is $ret")
            } catch (t: Throwable) {
                t.printStackTrace()
                AppLogger.error("AuthManager", t)
            } finally {
                // Runs whether or not the server call succeeded, so local state is always wiped.
                // refreshLoginState then finds type None and calls startGuestLogin.
                clearAuth()
                refreshLoginState()
                // The callback always receives true, on the main thread, even when the server
                // logout failed.
                launch(Dispatchers.Main) {
                    call.invoke(true)
                }
                CrumbDelegate.clearState()
                UserProfileManager.setPhoneNumber(null)
            }
        }
    }

    /**
     * 刷新登录状态
     */
    @Synchronized
    fun refreshLoginState() {
        AppLogger.info("AuthManager",  "auth  is ${loadAuth()?.aid}")
        AppLogger.info("AuthManager",  "loginType  is ${JsonUtil.toJson(currentLoginType)}")
        // After clearAuth the stored type is gone, so this takes the guest branch; a Phone or
        // Email session takes the refresh branch.
        if (currentLoginType == LoginType.None) {
            startGuestLogin()
        } else {
            startAuthRefresh()
        }
    }

    @Synchronized
    fun startAuthRefresh() {
        // Cancels any earlier refresh, so only the latest one runs.
        authRefreshJob?.cancel()
        //auth 接口请求失败会触发退出登陆
        authRefreshJob = scope.launch {
            try {
                //刷新授权
                val response = requestRefreshToken()
                val success = persistAuthCache(response)
                AppLogger.info(
                    "AuthManager", "authRefresh result is $success"
                )
                SessionManager.getInstance().refresh()
                //加载最新的推送开关配置
                PushAlertSystemHelper.loadPushAlertConfig()
            } catch (t: Throwable) {
                t.printStackTrace()
                AppLogger.error("AuthManager", t)
                if (t is ClientErrorException) {
                    when(t.errCode()){
                        // These two codes end the session. logout already calls startGuestLogin
                        // through refreshLoginState. If that login is still running, the
                        // callback's second startGuestLogin returns early because of the guard.
                        // Other errors are only logged.
                        401, -6025 -> {
                            logout {
                                UserProfileManager.clearProfile()
                                UserProfileManager.signOutAll()
                                notifyLoginStateChanged()
                                startGuestLogin()
                            }
                            AppLogger.error(
                                "AuthManager",  "refresh token failed and toggle dialog:$t"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Also counts as bound when a phone number is stored for the profile, whatever the login type.
     */
    fun isBoundAccount(): Boolean = currentLoginType == LoginType.Phone || currentLoginType == LoginType.Email || UserProfileManager.hasPhoneNumber()

    /**
     * 当前已登录
     */
    fun isLoggedIn(): Boolean = currentLoginType != LoginType.None && currentLoginType != LoginType.Guest

    /**
     * 当前未登录
     */
    fun isLoggedOut(): Boolean = currentLoginType == LoginType.None

    /**
     * 当前为游客
     */
    fun isGuestLogin(): Boolean = currentLoginType == LoginType.Guest

    /**
     * 手机登陆
     */
    val isPhoneLogin:Boolean
        get() = currentLoginType == LoginType.Phone

    /**
     * 邮箱登陆
     */
    val isEmailLogin:Boolean
        get() = currentLoginType == LoginType.Email

    fun updateDid(did: String?) {
        if (did.isNullOrEmpty()) {
            AppLogger.info("AuthManager", "forceUpdate Did:$did")
        } else {
            AppLogger.info("AuthManager", "forceUpdate Did:$did")
            // Only a non-empty did overwrites the stored value; null or empty is just logged.
            DeviceInfo.getInstance().setDid(ContextProvider.get(), did)
        }
    }

    @Throws(JSONException::class)
    fun buildDeviceInfo(): JSONObject {
        val obj = DeviceInfo.getInstance().buildInfo(ContextProvider.get())
        val mac = NetworkAddresses.get()
        val value = mac.value
        // The mac field is added only when the value does not contain "02:00".
        if (!value.contains("02:00")) {
            try {
                obj.put("mac", mac.value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        obj.put("gms_id", GooglePlayServiceIdManager.advertisingId)
        // Reads the Firebase installation task without waiting for it. firebase_id is added only
        // if the task has already completed successfully with a non-empty id.
        val id = FirebaseInstallations.getInstance().id
        val success = id.isSuccessful
        if (success) {
            val fid = id.result
            if (fid.isNotEmpty()) {
                obj.put("firebase_id", fid)
            }
        }
        val preferences = LiteAuthPreferences
        var installId = preferences.getString("key_install_id", null)
        // A random UUID is generated once and persisted, so install_id stays the same across calls
        // until preferences are cleared.
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString()
            preferences.setString("key_install_id", installId)
        }
        obj.put("install_id", installId)
        try {
            obj.put("android_id", DeviceIdProvider.getInstance().getAndroidId(ContextProvider.get()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj
    }

    suspend fun requestAuthWithNonce(nonce: String): JSONObject {
        val token = JSONObject()
        try {
            val source = SecureRandom()
            val builder = StringBuilder()
            // Builds six characters, each from SecureRandom.nextInt(9), so each digit is 0 to 8,
            // for example "305182".
            for (i in 0 until 6) {
                builder.append(source.nextInt(9))
            }
            val random = builder.toString()
            // The signed input is salt + aid + nonce + random joined with no separators; random
            // and nonce are sent alongside the sign. Requires a loaded auth.
            val sign = SignHelper.sign(
                signSalt + loadAuth()!!.aid + nonce + random
            )
            token.put("random", random)
            token.put("sign", sign)
            token.put("nonce", nonce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //更新刷新令牌
        return repository.authenticate(token)
    }

    suspend fun requestRefreshToken(): JSONObject {
        return withContext(Dispatchers.IO) {
            // Two round trips: fetch a nonce, then authenticate with it. If the response has no
            // "nonce" field, optString yields an empty string.
            val nonce = requestNonce()
            val newNonce = nonce.optString("nonce")
            requestAuthWithNonce(newNonce)
        }
    }

    suspend fun requestNonce(): JSONObject {
        return withContext(Dispatchers.Default) {
            val json = JSONObject()
            val nonce = repository.fetchNonce(json)
            nonce
        }
    }

    suspend fun requestLogout(): JSONObject {
        return withContext(Dispatchers.IO) {
            val body = JSONObject()
            repository.logout(body)
        }
    }

    /**
     * 持久化 auth cache
     */
    suspend fun persistAuthCache(json: JSONObject): Boolean {
        return withContext(Dispatchers.IO) {
            // Returns false without changing anything when either field is empty. Otherwise it
            // writes both into the in-memory auth, which must already be loaded, and returns the
            // result of a synchronous commit.
            val aid = json.optString("aid")
            val token = json.optString("token")
            if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(token)) {
                auth!!.aid = aid
                auth!!.token = token
                LiteAuthPreferences
                    .edit()
                    .putString(
                        "key_xc_auth",
                        JsonUtil.toJson(auth)).commit()
            } else {
                false
            }
        }
    }

    /**
     * Writes asynchronously with apply and leaves the in-memory auth unchanged; null is ignored.
     */
    fun saveAuth(auth: XCAuth?) {
        if (auth != null) {
            LiteAuthPreferences
                .edit()
                .putString("key_xc_auth", JsonUtil.toJson(auth))
                .apply()
        }
    }

    /**
     * 更新 auth 和 登陆状态
     */
    suspend fun updateAuth(type: LoginType?, auth: XCAuth): Boolean {
        return withContext(Dispatchers.IO) {
            AuthManager.auth = auth
            // Memory is replaced before validation. If validation below fails, the new auth and
            // type stay in memory but nothing is persisted.
            loginType = type!!
            val auther = AuthManager.auth!!
            AppLogger.info("AuthManager", "aid is ${auth.aid}")
            AppLogger.info("AuthManager", JsonUtil.toJson(auther.profile))
            val profile = auther.profile
            val userId = profile?.id ?: -1L
            CrashlyticsReporter.setUserId(userId.toString())
            // Example: a missing profile gives userId -1 and a profile id of 0 gives 0; both throw
            // EmptyResultException.
            if (userId < 1 || auther.token == null) {
                throw EmptyResultException("mid is null")
            } else {
                if (profile != null) {
                    UserProfileManager.saveMember(profile)
                    AppLogger.error(
                        "AuthManager", "pipeline initPushTokenByAuthUpdate"
                    )
                    PushRegistry.getInstance().initToken()
                }
                //设置最新 did
                updateDid(AuthManager.auth!!.did)
                MyCollectOperator.instance.refresh()
                PushAlertSystemHelper
                    .loadPushAlertConfig()
                val activity = MainActivity.activity?.get()
                // Passes a null scope when no MainActivity is available.
                ChatMessage.queryChatSessions(activity?.lifecycleScope)
                val member = UserProfileManager.getMember()
                // key_xc_new_user is true only when the saved member has isreg 0. The commit
                // result becomes the function's return value.
                LiteAuthPreferences
                    .edit()
                    .putBoolean("key_xc_new_user", member != null && member.isreg == 0)
                    .putString("key_xc_auth", JsonUtil.toJson(AuthManager.auth))
                    .putInt("key_xc_type", type.type)
                    .commit()
            }
        }
    }

    /**
     * 清除认证信息
     */
    fun clearAuth() {
        // Resets memory and removes the three auth keys synchronously; key_install_id is left in
        // place.
        loginType = LoginType.None
        auth = null
        LiteAuthPreferences
            .edit()
            .remove("key_xc_new_user")
            .remove("key_xc_auth")
            .remove("key_xc_type")
            .commit()
    }



    /**
     * Returns null when the key is missing or empty, or when parsing throws; exceptions are
     * printed and swallowed.
     */
    fun <T> readCache(key: String, cls: Class<T>): T? {
        var bean: T? = null
        try {
            val json = LiteAuthPreferences.getString(key, null)
            if (!TextUtils.isEmpty(json)) {
                bean = JsonUtil.fromJson(json, cls)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return bean
    }

}
