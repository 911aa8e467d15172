/*
 * Represents a closed channel as a queue node. Its offer and poll results both return the node
 * itself, and its resume-completion hooks do nothing. The exceptions for senders and receivers
 * come from the stored cause, or a default closed-channel error when there is no cause.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class ClosedChannel<E>(
    @JvmField val cause: Throwable?
) : nb3(), LockFreeQueue<E> {

    override fun assertInvariant(other: ClosedChannel<*>) {
        if (Debug.assertionsEnabled()) {
            throw AssertionError()
        }
    }

    override val offerResult: ClosedChannel<E>
        get() = this

    override val pollResult: ClosedChannel<E>
        get() = this

    override fun completeResumeSend(element: E) {

    }

    override fun tryResumeReceive(op: LockFreeLinkedListNode.b): ip3 = qp.a

    override fun completeResumeReceive() {
    }

    /**
     * When cause is null, each read builds a new exception, so two reads give different instances.
     */
    val sendException: Throwable
        get() = cause ?: ClosedSendChannelException("Channel was closed")

    val receiveException: Throwable
        get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun tryResumeSend(element: E, op: LockFreeLinkedListNode.b): ip3 = qp.a

    override fun toString(): String = "Closed@${identityHexString(
        this
    )}[$cause]"
}
