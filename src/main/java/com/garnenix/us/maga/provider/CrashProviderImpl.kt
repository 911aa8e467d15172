/*
 * Implements CrashHandler by logging the context and the throwable's full stack trace at info
 * level under a fixed tag, and does nothing else.
 */
package com.garnenix.us.maga.provider

import android.content.Context
import androidx.annotation.Keep
import unnamed.CrashHandler
import unnamed.Logger

@Keep
class CrashProviderImpl : CrashHandler {
    companion object {
        private const val tag = "CrashProviderImpl"
    }

    override fun onCrash(context: Context?, throwable: Throwable) {
        Logger.info(tag, "context = $context" + "throwable = ${Logger.getStackTraceString(throwable)}")
    }
}
