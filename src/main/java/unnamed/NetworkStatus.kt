package unnamed

import android.content.Context

/** Whether the current connection is a mobile or a Wi-Fi one (see NetworkType). */
object NetworkStatus {
    @JvmStatic
    fun isMobileConnected(): Boolean = NetworkType.current().let {
        it == NetworkType.MOBILE_4G || it == NetworkType.MOBILE_5G || it == NetworkType.MOBILE_SLOW
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean = NetworkType.current() == NetworkType.WIFI
}
