/*
 * Attaches click and long-click handling to each RecyclerView child as it attaches. It turns the
 * touched view into its adapter position and forwards both to an optional OnItemClickListener. It
 * works only when registered as the RecyclerView's child attach-state listener.
 */
package com.garnenix.us.maga.util.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener

class RVItemClickListener(
    context: Context,
    recyclerView: RecyclerView,
    listener: OnItemClickListener?
) : OnChildAttachStateChangeListener {
    private var recyclerView: RecyclerView

    private var mListener: OnItemClickListener?

    override fun onChildViewAttachedToWindow(view: View) {
        view.isHapticFeedbackEnabled = false
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view being removed,
        // and that value is passed on unchanged.
        view.setOnClickListener { view -> mListener?.onItemClick(view, recyclerView.getChildAdapterPosition(view)) }
        // The long press is consumed (true) only when a listener is set; otherwise false lets the
        // view handle it as usual.
        view.setOnLongClickListener { clicked ->
            if (mListener != null) {
                mListener?.onItemLongClick(view, recyclerView.getChildAdapterPosition(clicked))
                return@setOnLongClickListener true
            }
            false
        }
    }

    /**
     * Each reattach replaces the view's listeners, so nothing has to be cleared here.
     */
    override fun onChildViewDetachedFromWindow(view: View) {}

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    init {
        this.recyclerView = recyclerView
        mListener = listener
    }
}
