package cn.melbezo.android.adapter

import android.view.View

/**
 * Binds a holder's views; looked up by Sugar.getInjectDelegate as `<Holder>$InjectDelegateImpl`.
 */
interface InjectDelegate {
    fun inject(holder: FlowHolder<*>, view: View)
}
