package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's coroutine dispatchers: the main thread, and a background pool for IO work.
 */
object AppDispatchers {

    val Main: CoroutineDispatcher
        get() = Dispatchers.Main

    val IO: CoroutineDispatcher
        get() = Dispatchers.IO

    fun main(): CoroutineDispatcher = Main

    fun background(): CoroutineDispatcher = IO
}
