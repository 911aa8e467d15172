package com.garnenix.us.maga.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Sums vertical scroll deltas and reports on every scroll whether the total exceeds criticalValue;
 * with the default 0, any net downward scroll reports true.
 */
class RecyclerViewScrollObserver (private val call:(scrollState:Boolean) -> Unit) : RecyclerView.OnScrollListener(){

    var criticalValue = 0f
    private var mScrolledY = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        mScrolledY += dy
        call.invoke(mScrolledY > criticalValue)
    }

}
