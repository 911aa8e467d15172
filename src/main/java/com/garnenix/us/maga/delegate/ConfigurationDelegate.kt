/*
 * Singleton that runs at startup and on network changes. init records the start time, registers
 * the network listener and, in the main process on N or later, sets a StrictMode VM policy in the
 * background. Network changes can refresh login, config, network requests and the IP check.
 * lastRefreshTime and lastInitTime are the shared state that throttles these refreshes.
 */
package com.garnenix.us.maga.delegate

import android.app.Application
import android.os.Build
import android.os.StrictMode
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.launch
import unnamed.AppScopeHolder
import unnamed.Dispatchers
import unnamed.NetworkRequester
import unnamed.NetworkType
import java.util.concurrent.TimeUnit

object ConfigurationDelegate {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RefreshLevel {
        companion object {
            var defaultLevel = 1
            var maxLevel = 4
        }
    }

    /**
     * Zero means no refresh has run yet, so the first refreshConfigIfStale always goes ahead.
     */
    private var lastRefreshTime = 0L
    private var lastInitTime = 0L
    private val refreshIntervalMillis =
        TimeUnit.SECONDS.toMillis(10)    // 10s以内只刷新一次
    private val fullRefreshIntervalMillis =
        TimeUnit.MINUTES.toMillis(5)

    private val networkListener = NetworkType.Listener { networkType -> onNetworkChanged(networkType) }

    fun init(app: Application, isInMainProcess: Boolean) {
        UiUtils.initUi()
        lastInitTime = System.currentTimeMillis()
        NetworkType.addListener(networkListener)
        AppScopeHolder.scope.launch(Dispatchers.Default) {
            if (isInMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // An empty VM policy turns off the file URI exposure check
                    val builder = StrictMode.VmPolicy.Builder()
                    StrictMode.setVmPolicy(builder.build())
                    builder.detectFileUriExposure()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }


    fun setupMagaConfig(sync: Boolean) {
        MagaConfig.addInitListener(NoopCallback())

    }


    fun refreshConfigWithDefaultLevel() {
        refreshConfigIfStale(RefreshLevel.defaultLevel)
    }


    fun refreshConfigIfStale(@RefreshLevel level: Int) {
        // More than 10 s must pass between refreshes: a refresh at 0 s blocks calls at 4 s and at
        // exactly 10 s, and one at 11 s goes ahead. Once the doInit callback runs it sets
        // lastRefreshTime to 0, so the next call refreshes at once.
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMillis) {
            lastRefreshTime = System.currentTimeMillis()
            MagaConfig.doInit {
                lastRefreshTime = 0
            }
        }
    }

    private fun onNetworkChanged(networkType: Int) {
        // Changes within 1.5 s of init are ignored, as is type 0.
        if (System.currentTimeMillis() - lastInitTime < 1500L) {
            return
        }
        if (networkType == 0) {
            return
        }
        if (!AuthManager.isLoggedIn()) {
            AuthManager.refreshLoginState()
        }
        // A config refresh is attempted only after 5 minutes without one, and it still passes the
        // 10 s check inside refreshConfigIfStale.
        if (System.currentTimeMillis() - lastRefreshTime >= fullRefreshIntervalMillis) {
            refreshConfigIfStale(RefreshLevel.maxLevel)
        }
        NetworkRequester.instance().refresh(NetworkRequester.REFRESH_ALL)
        AppCommonReport.recheckIp()
    }


}
