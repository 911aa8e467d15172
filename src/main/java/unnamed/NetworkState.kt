/*
 * Mutable holder for connection state, local IP, network type and DNS, all nullable.
 */
package unnamed

data class NetworkState(
    var connectState: String? = null,
    var localIp: String? = null,
    var networkType: String? = null,
    var localDns : String? = null
)
