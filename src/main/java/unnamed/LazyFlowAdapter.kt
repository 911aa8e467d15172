/*
 * Builds a FlowAdapter on the first read of value, registering VdoPreloadAdapter and the given
 * holder classes, and then returns that same instance; isInitialized tells whether it has been
 * built yet.
 */
package unnamed

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.adapter.VdoPreloadAdapter

class LazyFlowAdapter(vararg viewHolders: Class<out FlowHolder<*>>) : LazyValue<FlowAdapter> {
    private var adapter: FlowAdapter? = null

    override val value: FlowAdapter
        get() {
            if (adapter == null) {
                adapter = FlowAdapter.Builder()
                    .addAdapter(VdoPreloadAdapter::class.java)
                    .addHolders(*viewHolders)
                    .build()
            }
            return adapter!!
        }

    override val isInitialized: Boolean
        get() = adapter != null

    /**
     * Kept from the constructor so that the getter, which runs later, can pass the holders to the
     * builder.
     */
    private val viewHolders: Array<out Class<out FlowHolder<*>>> = viewHolders
}
