package unnamed

import io.ktor.utils.io.ClosedWriteChannelException

/**
 * A reason for the channel closure with an optional exception.
 */
class ChannelCloseCause(private val cause: Throwable?)  {

    /**
     * An exception that caused this channel closure if any.
     */
    fun getCause(): Throwable? = cause

    /**
     * The exception to raise when writing to this channel: the cause if there is one,
     * otherwise a new [ClosedWriteChannelException].
     */
    fun getCloseException() = cause ?: ClosedWriteChannelException("The channel was closed")

    /**
     * With no cause, every call builds a new ClosedWriteChannelException just for this text.
     */
    override fun toString(): String = "Closed[${getCloseException()}]"

    companion object {
        /**
         * Shared instance for a close that has no exception.
         */
        val CLOSED = ChannelCloseCause(cause = null)
    }
}
