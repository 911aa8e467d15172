package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Current network type, as sent in "h_nt": 0 none, 1 Wi-Fi (or other unmetered link), 2 4G,
 * 3 slower mobile (2G/3G), 4 5G. Listeners hear every change of the type.
 */
object NetworkType {
    const val NONE = 0
    const val WIFI = 1
    const val MOBILE_4G = 2
    const val MOBILE_SLOW = 3
    const val MOBILE_5G = 4

    fun interface Listener {
        fun onChanged(type: Int)
    }

    fun interface OnChangedListener : Listener

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var appContext: Context? = null

    @Volatile
    private var type = NONE

    @JvmStatic
    fun init(context: Context) {
        if (appContext != null) return
        appContext = context.applicationContext
        type = read()
        @Suppress("DEPRECATION")
        appContext!!.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val now = read()
                if (now != type) {
                    type = now
                    listeners.forEach { it.onChanged(now) }
                }
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @JvmStatic
    fun current(): Int {
        // Before init the type is read on demand from the application context.
        if (appContext == null) return runCatching { read(AppContext.getAppContext()) }.getOrDefault(NONE)
        return type
    }

    @JvmStatic
    fun isConnected(): Boolean = current() != NONE

    @JvmStatic
    fun isAvailable(): Boolean = isConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()

    @JvmStatic
    fun isFastNetwork(): Boolean = current().let { it == WIFI || it == MOBILE_4G || it == MOBILE_5G }

    @JvmStatic
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun read(context: Context? = appContext): Int {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NONE
        @Suppress("DEPRECATION")
        val info = cm.activeNetworkInfo
        @Suppress("DEPRECATION")
        if (info == null || !info.isConnected) return NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) return WIFI
        @Suppress("DEPRECATION")
        if (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_ETHERNET) return WIFI
        @Suppress("DEPRECATION")
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_LTE -> MOBILE_4G
            TelephonyManager.NETWORK_TYPE_NR -> MOBILE_5G
            else -> MOBILE_SLOW
        }
    }
}
