package com.garnenix.us.maga.ui.auth.region.widget

import android.view.View

/**
 * The rows an indexed list shows above its index (e.g. popular regions), and a tap on one.
 */
interface HeaderCallbacks<T> {
    fun headerItems(): List<T>

    fun onHeaderClick(headerView: View, position: Int)

    interface HeaderClickListener<T> {
        fun onHeaderClick(headerView: View, groupPosition: Int, item: T)
    }
}
