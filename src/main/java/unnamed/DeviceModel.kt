package unnamed

import android.os.Build

/**
 * The device's model, and the makers whose systems need their own handling.
 */
object DeviceModel {

    @JvmStatic
    fun current(): String = Build.MODEL

    @JvmStatic
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    @JvmStatic
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
