package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers under the app's names: background is the pool for CPU work.
 */
object Dispatchers {

    @JvmField
    val IO: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    @JvmField
    val Default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    @JvmField
    val Main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    fun background(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
}
