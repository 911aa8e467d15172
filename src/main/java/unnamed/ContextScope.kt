package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineScope] wrapping the given coroutine context.
 */
public class ContextScope internal constructor(context: CoroutineContext) : CoroutineScope {
    /**
     * The given context is kept as is; toString shows it for debugging.
     */
    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
