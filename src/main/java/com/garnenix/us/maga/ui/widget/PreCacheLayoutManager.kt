/*
 * Linear layout manager that lays out extra space beyond the visible area, so items are prepared
 * before they scroll into view, and that catches layout exceptions instead of crashing.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger

open class PreCacheLayoutManager : LinearLayoutManager {
    /**
     * -1 means unset; any value of zero or below falls back to 800 in getExtraLayoutSpace.
     */
    private var extraLayoutSpace = -1

    constructor(context: Context?, extraLayoutSpace: Int) : super(context) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    constructor(context: Context?) : super(context)

    /**
     * Predictive item animations are turned off for this manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return if (extraLayoutSpace <= 0) {
            DEFAULT_EXTRA_LAYOUT_SPACE
        } else extraLayoutSpace
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Any Throwable from layout is printed, logged and then discarded, and layout ends for
        // that pass.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.error("PreCacheLayoutManager", e)
        }
    }

    companion object {
        private const val DEFAULT_EXTRA_LAYOUT_SPACE = 800
    }
}
