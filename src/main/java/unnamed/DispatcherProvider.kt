package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    /**
     * CPU work that must stay off the main thread.
     */
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.Default
}
