/*
 * Pairs a holder class with its data class, layout resource and optional binder.
 */
package cn.melbezo.android.adapter

import androidx.annotation.LayoutRes

class HolderInfo(
     val holderClass: Class<out FlowHolder<*>>,
     val dataClass: Class<*>,
     @LayoutRes
     var layoutRes: Int,
     val binder: FlowHolder.Binder<*>?,
) {
    lateinit var mData: Any
}
