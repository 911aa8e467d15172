/*
 * Cancellation handler that calls t on the held list node, whatever the cause.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

class RemoveOnCancel(val node: LockFreeLinkedListNode) : CancellationHandler() {
    override fun invoke(cause: Throwable?) { node.t() }
    override fun toString(): String = "RemoveOnCancel[$node]"
}
