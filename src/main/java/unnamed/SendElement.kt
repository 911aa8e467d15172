/*
 * Base node for a pending send in a lock-free linked list. pollFirst always returns SUCCESS.
 * Subclasses must implement completeWith for a closed channel.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class SendElement<E> : LockFreeLinkedListNode(), LockFreeQueue<E> {
    override fun pollFirst(): Symbol {
        return ChannelSymbols.SUCCESS
    }

    abstract fun completeWith(closed: ClosedChannel<*>)

    /**
     * By default supplies no handler for an element that was never delivered.
     */
    open fun onUndeliveredElement(element: E): ((Throwable) -> Unit)? {
        return null
    }
}
