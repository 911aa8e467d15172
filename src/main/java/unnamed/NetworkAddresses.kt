package unnamed

import java.net.NetworkInterface

/**
 * The device's network hardware address, for the device info sent with logins.
 */
object NetworkAddresses {

    class MacAddress(val value: String)

    /**
     * The address of wlan0, else of the first interface that has one, as "aa:bb:cc:dd:ee:ff";
     * "02:00:00:00:00:00" (what Android reports when it hides the address) when none can be read.
     */
    fun get(): MacAddress {
        val hidden = "02:00:00:00:00:00"
        val value = try {
            val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            val withAddress = interfaces.filter { it.hardwareAddress?.isNotEmpty() == true }
            val chosen = withAddress.firstOrNull { it.name == "wlan0" } ?: withAddress.firstOrNull()
            chosen?.hardwareAddress?.joinToString(":") { "%02x".format(it.toInt() and 0xFF) } ?: hidden
        } catch (e: Exception) {
            hidden
        }
        return MacAddress(value)
    }
}
