/*
 * Sends every p10 call on to a delegate but reports its own context, and gives the delegate as
 * caller frame only when it is a k20.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class DelegatedContinuation<T>(val delegate: p10<T>, override val context: CoroutineContext) :
    p10<T> by delegate, k20 {
    override val callerFrame: k20?
        get() = delegate as? k20
    override val stackTraceElement: StackTraceElement?
        get() = null
}
