/*
 * Sets up a disk-backed video data-source cache and decides whether its network requests go
 * through Cronet installed via Google Play Services. initCache either launches a coroutine that
 * runs the Cronet probe and the cache-directory lookup in parallel, or does the probe and setup on
 * the caller's thread. Both paths end in DataSourceCache.initialize with a "video" subfolder, the
 * size cap, a User-Agent header and a new CacheListener. The shared cronetReady flag means the
 * probe reruns only while Cronet is not yet known to be installed. When setup throws, initSync
 * runs again with Cronet turned off.
 */
package com.garnenix.us.maga.delegate

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.frodo.api.HttpAgentProvider
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.net.CronetProviderInstaller
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.CacheListener
import unnamed.CoroutineScopeFactory
import unnamed.CronetBlackListChecker
import unnamed.DataSourceCache
import unnamed.StorageHelper

object VideoCacheDelegate {

    /**
     * 512 * 1024 becomes a Long when multiplied by 1024L, giving 536,870,912 bytes (512 MiB).
     */
    private var maxCacheSize = 512 * 1024 * 1024L

    /**
     * Shared by both init paths. Once it is true, later calls skip the Play Services probe. While
     * it is false, every call probes again.
     */
    private val cronetReady = AtomicBoolean(false)

    /**
     * 是否使用异步init
     */
    @JvmStatic
    fun initCache(context: Context, useAsync: Boolean = false) {
        // With useAsync true this returns at once and setup finishes later. With false, the caller
        // blocks through the provider install and cache setup.
        if (useAsync) {
            initAsync(context)
        } else {
            initAsyncForCornet(context)
        }
    }

    fun autoClearCacheFor(context: Activity) {
        // The cast throws if the activity is not a ViewModelStoreOwner. The ViewModel is scoped to
        // that activity.
        val viewModel = ViewModelProvider(context as ViewModelStoreOwner)[SettingViewModel::class.java]
        viewModel.autoClearCache()
    }

    private fun initAsync(context: Context) {
        AppLogger.log("VideoCacheDelegate", "initAsync---coronet---start")
        // Each call creates a new scope, and the launched job is never awaited.
        CoroutineScopeFactory.create().launch(AppDispatchers.background()) {
            val cost = System.currentTimeMillis()
            AppLogger.log(getSimpleClassName(), "initAsync---coronet---start:${cost}")
            try {
                // Started alongside cacheVideoPathJob, so the Cronet probe and the directory
                // lookup overlap.
                val useCornetJob = async (AppDispatchers.background()) {
                    if (!cronetReady.get()) {
                        try {
                            AppLogger.log(getSimpleClassName(), "async------init---cronet--in ${Thread.currentThread().name}")
                            val checkSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                            // The && chain short-circuits. Below Lollipop, Play Services is never
                            // queried, and the blacklist is checked only when Play Services
                            // reports SUCCESS.
                            val playServicesAvailable = checkSdk && GoogleApiAvailabilityLight.getInstance()
                                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && !CronetBlackListChecker.isBlacklisted()
                            val installed = if (playServicesAvailable) {
                                // The result of installProvider is ignored and isInstalled is read
                                // straight after. If the install is still pending, the flag stays
                                // false and the next call retries.
                                CronetProviderInstaller.installProvider(context)
                                CronetProviderInstaller.isInstalled()
                            } else {
                                false
                            }
                            cronetReady.set(installed)
                        } catch (e: Throwable) {
                        }
                    }
                    // Returns the flag even when the probe threw inside the inner try, so a failed
                    // probe yields the previous value.
                    cronetReady.get()
                }
                val cacheVideoPathJob = async(AppDispatchers.background()) {
                    try {
                        AppLogger.log(getSimpleClassName(), "async------init---cache${Thread.currentThread().name}")
                        // The external cache dir is used only when it is non-null and exists.
                        // Otherwise the "videos" dir from StorageHelper is used.
                        val cacheVideoPath = context.externalCacheDir?.takeIf { it.exists() }
                            ?: StorageHelper.getInstance().getCacheDir("videos")
                        File(cacheVideoPath, "video")
                    } catch (e: Throwable) {
                        // A null path makes the let block below skip initialization with no
                        // fallback.
                        null
                    }
                }
                // Both jobs are already running, so the order of the awaits does not change
                // timing.
                val cacheVideoPath = cacheVideoPathJob.await()
                val useCornet = useCornetJob.await()
                cacheVideoPath?.let {
                    AppLogger.log(getSimpleClassName(), "async------init---all useCornet:${useCornet}")
                    val requestProperties = HttpDataSource.RequestProperties()
                    requestProperties.set("User-Agent", HttpAgentProvider.userAgent)
                    val cacheListener = CacheListener()
                    DataSourceCache.initialize(
                        cacheVideoPath,
                        maxCacheSize,
                        requestProperties,
                        useCornet,
                        cacheListener
                    )
                    AppLogger.log(getSimpleClassName(), "async ok -----${System.currentTimeMillis() - cost}")
                }
            } catch (e: Throwable) {
                // Reached if an await or initialize throws. The retry switches to the main
                // dispatcher and forces Cronet off.
                AppLogger.log(getSimpleClassName(), "async------init---failed:${e.message}")
                withContext(AppDispatchers.main()) {
                    initSync(context, false)
                }
            }
        }
    }

    private fun initAsyncForCornet(context: Context) {
        val cost = System.currentTimeMillis()
        AppLogger.log("VideoCacheDelegate", "initAsync---coronet---start:${cost}")
        try {
            // The probe is skipped once an earlier call has set the flag true.
            if (!cronetReady.get()){
                val checkSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                var useCornet = checkSdk && GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && !CronetBlackListChecker.isBlacklisted()
                if (useCornet) {
                    CronetProviderInstaller.installProvider(context)
                    useCornet = CronetProviderInstaller.isInstalled()
                    if (!useCornet){
                        // This second install request only has its task state logged. useCornet
                        // stays false for this call.
                        val task = CronetProviderInstaller.installProvider(context)
                        Log.d("VideoCacheDelegate", "cronet task state isSuccessFul:${task.isSuccessful}, isComplete:${task.isComplete}")
                    }
                }
                cronetReady.set(useCornet)
            }
            // Runs after the probe, so the cache uses whatever the flag holds now.
            initSync(context, cronetReady.get())
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only failures in the probe reach here, because initSync catches its own errors.
            initSync(context, false)
        }
        AppLogger.log("VideoCacheDelegate", "initAsync---cost:${System.currentTimeMillis() - cost}")
    }

    private fun initSync(context: Context,useCornet:Boolean) {
        AppLogger.log("VideoCacheDelegate","use sync init video cache")
        try {
            val cacheVideoPath =
                context.externalCacheDir?.takeIf { it.exists() } ?: StorageHelper.getInstance().getCacheDir("videos")
            val requestProperties = HttpDataSource.RequestProperties()
            requestProperties.set("User-Agent", HttpAgentProvider.userAgent)
            val cacheListener = CacheListener()
            DataSourceCache.initialize(File(cacheVideoPath,"video"), maxCacheSize, requestProperties, useCornet ,cacheListener)
            AppLogger.log("VideoCacheDelegate","use sync init video cache")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
