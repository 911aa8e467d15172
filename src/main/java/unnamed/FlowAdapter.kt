/*
 * Gives activities and fragments the same bindFlowAdapter call, which wraps the holder classes in
 * a LazyFlowAdapter without using the receiver.
 */
package unnamed

import android.app.Activity

import androidx.fragment.app.Fragment

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

inline fun Activity.bindFlowAdapter(vararg viewHolders: Class<out FlowHolder<out Any>>): LazyValue<FlowAdapter> {
    return LazyFlowAdapter(*viewHolders)
}

inline fun Fragment.bindFlowAdapter(vararg viewHolders: Class<out FlowHolder<out Any>>): LazyValue<FlowAdapter> {
    return LazyFlowAdapter(*viewHolders)
}
