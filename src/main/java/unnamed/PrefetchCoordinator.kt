package unnamed

import com.garnenix.us.maga.delegate.ConfigurationDelegate

/** On the way back to the foreground: fetches the remote config again unless it is fresh. */
object PrefetchCoordinator {
    @JvmStatic
    fun start() {
        ConfigurationDelegate.refreshConfigWithDefaultLevel()
    }
}
