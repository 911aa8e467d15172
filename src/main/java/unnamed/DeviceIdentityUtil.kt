package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.AbstractMap

object DeviceIdentityUtil {
    /** The device's IPv4 address (key) and the MAC of its interface (value); "" where unknown. */
    @JvmStatic
    fun getNetworkInfo(): Map.Entry<String, String> {
        try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .forEach { nif ->
                    val ip = nif.inetAddresses.toList().firstOrNull { it is Inet4Address }
                    if (ip != null) {
                        val mac = nif.hardwareAddress?.joinToString(":") { "%02x".format(it) } ?: ""
                        return AbstractMap.SimpleEntry(ip.hostAddress ?: "", mac)
                    }
                }
        } catch (t: Throwable) {
            Logger.error("DeviceIdentityUtil", t)
        }
        return AbstractMap.SimpleEntry("", "")
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    @JvmStatic
    fun getSerial(): String = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else @Suppress("DEPRECATION") Build.SERIAL
    } catch (t: Throwable) {
        Build.UNKNOWN
    }
}
