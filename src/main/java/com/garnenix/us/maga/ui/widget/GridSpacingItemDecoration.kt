package com.garnenix.us.maga.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of `spacing` px between the cells of a grid with spanCount columns, and round its edge
 * when includeEdge is set. The first headerNum items (headers) get no gap; the last row gets a
 * bottom gap only when includeLastBottom is set.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerNum: Int,
    private val includeLastBottom: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerNum
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
        val items = state.itemCount - headerNum
        val lastRow = position / spanCount == (items - 1) / spanCount
        if (lastRow && !includeLastBottom) outRect.bottom = 0
    }
}
