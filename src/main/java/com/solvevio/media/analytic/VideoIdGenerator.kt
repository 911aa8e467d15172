/*
 * Builds video ids from a device id, the wall-clock time in milliseconds and a per-process
 * counter, joined by underscores; the device id is read once, on first use, and then cached.
 */
package com.solvevio.media.analytic

import android.app.ContextProvider
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import java.util.concurrent.atomic.AtomicLong

object VideoIdGenerator {

    /**
     * video_id=android_id_当前时间戳_序列号
     */

    private val sequence = AtomicLong()

    private val androidIdLazy = lazy {
        readAndroidId(ContextProvider.get())
    }

    /**
     * 返回videoId类似格式
     * 1535632746248_1580095697006_1
     */
    fun generateVideoId(): String {
        // The counter starts at zero, so the first id ends in _1.
        return "${getAndroidId()}_${System.currentTimeMillis()}_${sequence.incrementAndGet()}"
    }

    private fun readAndroidId(context: Context): String {
        return try {
            Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the read throws, milliseconds since boot are used instead.
            SystemClock.elapsedRealtime().toString()
        }
    }

    fun getAndroidId(): String = androidIdLazy.value
}
