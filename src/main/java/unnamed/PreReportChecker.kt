package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

/**
 * Collects what the device report needs before it is built: the Wi-Fi IPv4 address (as the
 * platform's int and as text), the MAC and the SIM's home operator, then hands them on.
 */
object PreReportChecker {
    @JvmStatic
    fun check(context: Context, onReady: (ip: Int, address: String, mac: String, homeProvider: String) -> Unit) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        @Suppress("DEPRECATION")
        val ip = try { wifi?.connectionInfo?.ipAddress ?: 0 } catch (t: Throwable) { 0 }
        val address = if (ip == 0) "" else
            "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
        val mac = DeviceIdentityUtil.getNetworkInfo().value
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val homeProvider = try { tm?.simOperatorName ?: "" } catch (t: Throwable) { "" }
        onReady(ip, address, mac, homeProvider)
    }
}
