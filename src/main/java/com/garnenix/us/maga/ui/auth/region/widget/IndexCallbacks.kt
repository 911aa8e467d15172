package com.garnenix.us.maga.ui.auth.region.widget

import android.view.View
import unnamed.IndexEntry

/**
 * Callbacks of an indexed list: a tap on an item, and the grouped entries once built.
 */
interface IndexCallbacks {
    interface ItemClickListener<T> {
        fun onItemClick(itemView: View, groupPosition: Int, position: Int, item: T?)
    }

    interface DataCallback<T> {
        fun onDataLoaded(data: @JvmSuppressWildcards List<IndexEntry<T>>)
    }
}
