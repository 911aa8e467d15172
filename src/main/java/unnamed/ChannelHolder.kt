package unnamed

import io.ktor.utils.io.ByteBufferChannel

class ChannelHolder(channel: ByteBufferChannel) {
    /**
     * Holds the result of w0(), not the constructor argument itself.
     */
    @JvmField
    internal var channel: ByteBufferChannel = channel.w0()

    init {
        // Evaluated only for their side effects; the results are not kept
        ChannelConfig.instance().prepare()
        ChannelConfig.instance()
        this.channel.R().b
    }
}
