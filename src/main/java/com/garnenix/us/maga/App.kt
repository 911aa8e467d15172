/*
 * Sets up the application process once. attachBaseContext logs the process name and registers the
 * shared activity tracker. onCreate then logs, runs a launch check and calls initApplication,
 * which is synchronized and guarded by the init flag. Outside the main process it only sets up
 * AppContext and the tracker's attach marks. In the main process it runs a fixed sequence:
 * endpoint preload, startup helpers, HTTP engine, analytics with a refresh callback, drafts,
 * reporting, configuration, lazy initializers and emojis, with AppStartTracker marks placed
 * between the phases.
 */
package com.garnenix.us.maga

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDexApplication
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.GooglePlayServiceIdManager
import com.garnenix.us.maga.api.MagaHttpEngine
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.ads.AdsConfigManager
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.delegate.ConfigurationDelegate
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.garnenix.us.maga.util.CommonUIUtils
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppContext
import unnamed.ActivityTracker
import unnamed.ApiEndpoints
import unnamed.AppEnvironment
import unnamed.AppLaunchChecker
import unnamed.AppLog
import unnamed.AppStartTracker
import unnamed.AwardGate
import unnamed.CollectionUtil
import unnamed.EmojiManager
import unnamed.Preloader
import unnamed.ProcessUtils
import unnamed.StartupHelper

class App : MultiDexApplication() {

    companion object {
        /**
         * This flag is set right after AppContext.init and before the rest of the work. A second
         * or nested call therefore returns at once, and it stays true even if a later step throws.
         */
        val init = AtomicBoolean(false)

        @Synchronized
        fun initApplication(context: Application) {
            if (init.get()) {
                return
            }

            AppContext.init(context)
            init.set(true)

            val appStartTracker = AppStartTracker
            appStartTracker.markAttachStart()

            appStartTracker.markAttachBaseContextDone()
            // Everything in this block runs only in the main process; other processes stop after
            // AppContext.init and the two attach marks.
            val mainProcess = ProcessUtils.getInstance().isMainProcess()
            if (mainProcess) {
                // The three endpoints are preloaded before the HTTP DNS mark, which is why
                // markHttpDnsInitDone comes right after.
                Preloader.getInstance().preload(
                    context, CollectionUtil.toList(
                        arrayOf(ApiEndpoints.PRIMARY, ApiEndpoints.SECONDARY, ApiEndpoints.TERTIARY)
                    )
                )
                appStartTracker.markHttpDnsInitDone()

                StartupHelper.init(context, mainProcess)

                HomeTabManager.INSTANCE.tryInit()

                GooglePlayServiceIdManager.updateGooglePlayServiceId(context)

                MagaHttpEngine.init(context)

                appStartTracker.markNetworkInitDone()

                // The lambda runs whenever AnalyticDelegate invokes it. Ads config is updated
                // first, outside the try. The four refresh calls share one try, so a throw in one
                // skips those after it but still reaches getFavoriteListImage.
                AnalyticDelegate.init(context) {
                    AdsConfigManager.getInstance().updateConfig(context)
                    try {
                        ABTest.fetchRemoteConfig()
                        AuthManager.refreshLoginState()
                        ConfigurationDelegate.refreshConfigWithDefaultLevel()
                        MyCollectOperator.instance.initialize()
                    } catch (ignore: Throwable) {
                        // 避免阻断
                    }
                    CollectModel.getFavoriteListImage()
                }

                // Runs synchronously here, while updateConfig above runs only when the analytics
                // callback is invoked.
                AdsConfigManager.getInstance().updateConfigByLocalData(context)

                appStartTracker.markAnalyticInitDone()
                DraftManager.resetSendingDraftState()

                AppCommonReport.start()

                CommonUIUtils.initialize(context)

                // init comes before setupMagaConfig, and both get the same main-process flag.
                ConfigurationDelegate.init(context, mainProcess)
                ConfigurationDelegate.setupMagaConfig(mainProcess)


                appStartTracker.markConfigInitDone()

                // Starts the video cache and push alert callbacks; the lazy-init mark is recorded
                // only after they return.
                AppInitializer.start(context)

                appStartTracker.markLazyInitDone()

                EmojiManager.init(AppEnvironment.current())
                AwardGate.recordFirstLaunch()
            }
        }

        /**
         * One ActivityTracker for the whole process, registered from attachBaseContext.
         */
        private val globalLifecycleCallbacks = ActivityTracker()
    }


    /**
     * Registering here, before onCreate, puts the tracker in place before initApplication runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppLog.log("attachBaseContext" + ProcessUtils.getProcessName(this))
        registerActivityLifecycleCallbacks(globalLifecycleCallbacks)
    }


    override fun onCreate() {
        super.onCreate()
        AppLog.log("onCreate : " + ProcessUtils.getProcessName(this))
        AppLaunchChecker.logLaunchCheck()
        initApplication(this)

    }

}
