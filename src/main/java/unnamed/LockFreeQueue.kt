/*
 * Queue contract over lock-free linked-list nodes, typed by element E.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal interface LockFreeQueue<E> {
    fun addLast(node: E, op: LockFreeLinkedListNode.b): ip3
    fun completeAdd(node: E)
    fun pollFirst(): Any?
}
