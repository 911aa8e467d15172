/*
 * Producer coroutine whose failures and cancellation are sent on to the channel it writes to.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 带通道的生产者协程
 */
internal class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: vq<E>,
) : wq<E>(parentContext, channel, true, true), ProducerScope<E> {

    override fun handleException(exception: Throwable, handled: Boolean) {
        // The error reaches ExceptionMerger.a with this coroutine's context only when the channel
        // refuses it and no parent has handled it.
        if (!channel.c(exception)) {
            if (!handled)
                ExceptionMerger.a(context, exception)
        }
    }

    /**
     * The cancellation cause is dropped, because the no-argument channel call is used.
     */
    override fun cancelChannel(value: r34) {
        channel.c()
    }

    override val isActive: Boolean
        get() = super.isActive

}
