/*
 * Resource holder whose get returns whatever ChannelConfig.Companion.create gives, on each call.
 */
package unnamed

public object DefaultDescriptorProvider : AbstractResourceHolder<ChannelConfig>() {

    override fun get(): ChannelConfig {
        return ChannelConfig.Companion.create();
    }

}
