package unnamed

import cn.melsania.framework.ServiceLocator
import cn.melsania.framework.exception.ServiceNotFoundException

/**
 * Loads native libraries once each, through the registered NativeLibraryLoader (ReLinker) or else
 * the system loader, and remembers which ones could be loaded.
 */
object NativeLoader {
    private val loaded = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun loadLibrary(name: String): Boolean {
        if (name in loaded) {
            return true
        }
        return try {
            try {
                ServiceLocator.load(NativeLibraryLoader::class.java).load(name)
            } catch (e: ServiceNotFoundException) {
                System.loadLibrary(name)
            }
            loaded.add(name)
            true
        } catch (t: Throwable) {
            Logger.error("NativeLoader", t)
            false
        }
    }

    @JvmStatic
    @Synchronized
    fun isLoaded(name: String): Boolean = name in loaded
}
