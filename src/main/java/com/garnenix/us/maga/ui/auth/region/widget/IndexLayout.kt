package com.garnenix.us.maga.ui.auth.region.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list grouped under index letters: a RecyclerView showing the header rows of its
 * HeaderCallbacks, then the adapter's entries.
 */
class IndexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        /** Entries sorted by their index letter, keeping the order within a letter. */
        const val MODE_SORT_BY_INDEX = 0
        /** Entries sorted by their whole name. */
        const val MODE_SORT_BY_NAME = 1
        /** Entries kept in the order given. */
        const val MODE_KEEP_ORDER = 2
    }

    val recyclerView = RecyclerView(context)

    var compareMode = MODE_SORT_BY_INDEX
        private set

    var headerCallbacks: HeaderCallbacks<*>? = null
        private set

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = manager
    }

    fun setCompareMode(mode: Int) {
        compareMode = mode
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    fun setHeaderCallbacks(callbacks: HeaderCallbacks<*>) {
        headerCallbacks = callbacks
    }

    /**
     * Shows the current header rows and entries again.
     */
    fun refresh() {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
