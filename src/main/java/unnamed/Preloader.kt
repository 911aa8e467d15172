package unnamed

import android.content.Context
import java.net.InetAddress

/**
 * Resolves the API hosts off the main thread at start-up, so the first requests find their
 * addresses in the resolver's cache. A host that does not resolve is skipped.
 */
class Preloader private constructor() {

    @Volatile
    private var hosts: List<String> = emptyList()

    fun preload(context: Context, hosts: List<String>) {
        this.hosts = hosts
        resolve(hosts)
    }

    /**
     * Resolves the start-up hosts again, e.g. after the network changed.
     */
    fun refresh() = resolve(hosts)

    private fun resolve(hosts: List<String>) {
        Thread({
            for (host in hosts) {
                try {
                    InetAddress.getAllByName(host)
                } catch (e: Exception) {
                    LogUtil.log("Preloader", "resolve $host failed: ${e.message}")
                }
            }
        }, "host-preload").apply { isDaemon = true }.start()
    }

    companion object {
        private val instance = Preloader()

        @JvmStatic
        fun getInstance(): Preloader = instance
    }
}
