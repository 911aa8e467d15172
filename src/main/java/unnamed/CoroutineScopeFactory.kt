package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes for work that lives outside a screen's lifecycle. A new scope starts on the main thread
 * unless a dispatcher is given; one failing child does not cancel the others.
 */
object CoroutineScopeFactory {

    private val appScope: CoroutineScope by lazy { MainScope() }

    @JvmStatic
    fun create(): CoroutineScope = MainScope()

    @JvmStatic
    fun create(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * The one scope shared by the whole process.
     */
    @JvmStatic
    fun getScope(): CoroutineScope = appScope

    @JvmStatic
    fun defaultScope(): CoroutineScope = appScope

    @OptIn(DelicateCoroutinesApi::class)
    @JvmStatic
    fun globalScope(): CoroutineScope = GlobalScope
}
