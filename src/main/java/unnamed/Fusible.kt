/*
 * A Flow that can be fused with a new coroutine context, buffer capacity and overflow policy,
 * returning a Flow built from them. The defaults are an empty context and suspension on overflow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.channels.BufferOverflow

public interface Fusible<T> : Flow<T> {

    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): Flow<T>
}
