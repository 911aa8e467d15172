/*
 * Declares a context plus resumeWith, which takes a Result holding either a value or a failure.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Continuation<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Result<T>)
}
