package unnamed

import android.app.Application
import android.content.pm.ApplicationInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Settings of the analytics pipeline: debug mode and its log level, and the common fields that
 * every batch SessionTracker sends carries (e.g. c_ver).
 */
class DebugConfig {
    private var debug = false
    private var logLevel = 0

    fun setDebug(debug: Boolean, logLevel: Int) {
        this.debug = debug
        this.logLevel = logLevel
    }

    fun init(application: Application) {
        debuggable = debug || application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    companion object {
        @Volatile
        private var debuggable = false
        private val params = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun put(key: String, value: String) {
            params[key] = value
        }

        @JvmStatic
        fun params(): Map<String, String> = HashMap(params)

        @JvmStatic
        fun isDebuggable(): Boolean = debuggable
    }
}
