/*
 * Builds the user-agent string once, on the first read of userAgent, from a fixed template, a
 * product token and the device SDK level.
 */
package cn.melbezo.frodo.api

import android.os.Build
import android.os.Handler
import android.os.Looper
import unnamed.UserAgentText

object HttpAgentProvider {
    init {
        Handler(Looper.getMainLooper())
    }

    private val WEB_VIEW_AGENT_SUFFIX: String by lazy {
        UserAgentText.productToken("maga")
    }

    val userAgent by lazy {
        """okhttp/3.12.2 $WEB_VIEW_AGENT_SUFFIX/1.73.1 (Android/${Build.VERSION.SDK_INT})""".map {
            when {
                // Control characters other than tab, and any code of 127 or above, become spaces.
                it.code <= 31 && it != '\t' || it.code >= 127 -> {
                    ' '
                }
                else -> {
                    it
                }
            }
        }.toCharArray().let {
            String(it)
        }
    }
}
