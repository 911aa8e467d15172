/*
 * Maps a holder class to its layout resource id, and to a binding class that may be null.
 */
package unnamed

import androidx.annotation.LayoutRes

import cn.melbezo.android.adapter.FlowHolder

interface FlowHolderMapper {
    @LayoutRes
    fun getLayoutRes(modelHolderClz: Class<out FlowHolder<*>>): Int
    fun getBindingClass(modelHolderClz: Class<out FlowHolder<*>>): Class<*>?
}
