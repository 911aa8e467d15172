/*
 * Wraps network calls so they run on Dispatchers.IO, log failures, react to certain
 * ClientErrorException codes, and rethrow. apiCall handles code -11 by starting an auth refresh at
 * most once a minute. Code 100 either logs out and clears the user profile or starts a guest
 * login, guarded by a flag. safeApiCall runs apiCall and swallows anything thrown. Both guards
 * live in the companion object, so every instance and subclass shares them.
 */
package cn.melbezo.frodo.api.repository

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.network.ClientErrorException
import com.solvevio.network.custom.exception.VerifyErrorException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger

/**
 * 基础仓库类
 */
open class BaseRepository {
    
    /**
     * 执行API调用并统一处理异常
     * 捕获异常后进行日志记录和简单处理，再将异常继续向上抛出
     */
    suspend fun <T> apiCall(call: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            try {
                call.invoke()
            } catch (e: Exception) {
                AppLogger.logError("BaseRepository apiCall>>>", e)
                e.printStackTrace()
                
                // 错误码为-11或100时触发认证处理
                when (e) {
                    is ClientErrorException -> {
                         when (e.errCode()) {
                            -11 -> {
                                // 使用时间控制机制，避免频繁调用AuthManager
                                val currentTime = System.currentTimeMillis()
                                val previousAuthTime = lastAuthTime.get()
                                val timeSinceLastAuth = currentTime - previousAuthTime
                                // 如果距离上次认证超过1分钟，才执行新的认证
                                if (timeSinceLastAuth >= 60_000 && lastAuthTime.compareAndSet(previousAuthTime, currentTime)) {
                                    AuthManager.startAuthRefresh()
                                }
                            }
                            100 -> {
                                // 避免重复处理
                                if (authPrompting.compareAndSet(false, true)) {
                                    authPrompting.set(true)
                                    if (AuthManager.isLoggedIn()) {
                                        AuthManager.logout { _ ->
                                            UserProfileManager.clearProfile()
                                            UserProfileManager.signOutAll()
                                            authPrompting.set(false)
                                        }
                                    } else {
                                        AuthManager.startGuestLogin {
                                            authPrompting.set(false)
                                        }
                                    }
                                }
                            }
                        }

                        // shouldShowErrorToast is false by default, so subclasses that do not
                        // override it rethrow here without passing the message on.
                        if (e.errMessage().isNullOrEmpty() || !shouldShowErrorToast()) return@withContext throw e
                        // The listed error codes are rethrown without their message being passed
                        // to logDebug.
                        if (e.errCode()!=-6029 && e.errCode()!=-6003 && e.errCode()!=-6028 && e.errCode()!= -6010 && e.errCode()!= -6011 && e.errCode()!= -6012) {
                            // ATOMIC makes the child coroutine start even though the throw below
                            // cancels the enclosing withContext scope.
                            launch(Dispatchers.Main, start = CoroutineStart.ATOMIC) {
                                this.logDebug(e.errMessage())
                            }
                        }
                        throw e
                    }
                    is VerifyErrorException -> {
                        // 验证错误不需要特殊处理
                        throw e
                    }
                    else -> throw e
                }
            }
        }
    }
    
    /**
     * 执行API调用并安静地处理异常
     * 不向上层传播异常
     */
    suspend fun <T> safeApiCall(call: suspend () -> T) {
        // Catches Throwable, which is wider than apiCall's Exception, so errors are logged and
        // dropped; the caller gets Unit and never the call's result.
        withContext(Dispatchers.IO) {
            try {
                apiCall(call)
            } catch (e: Throwable) {
                AppLogger.logError("BaseRepository safeApiCall>>>", e)
                e.printStackTrace()
            }
        }

    }
    
    /**
     * 是否显示错误提示
     * 子类可以重写此方法来自定义错误提示行为
     */
    open fun shouldShowErrorToast(): Boolean = false

    companion object{
        // 标记是否正在处理认证，避免重复触发
        val authPrompting = AtomicBoolean(false)

        // 记录上次认证时间，避免频繁调用AuthManager
        val lastAuthTime = AtomicLong(0)
    }
}
