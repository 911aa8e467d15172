/*
 * Adds spacing to every RecyclerView item: 7dp on the left and right and 10dp above, converted to
 * pixels, with the bottom left as the base call set it.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UnlikeListItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Density comes from Resources.getSystem(), not the RecyclerView's context; for example,
        // 7dp at density 3.0 gives 21px, and toInt() truncates any fraction.
        outRect.left = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, Resources.getSystem().displayMetrics)).toInt()
        outRect.right = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, Resources.getSystem().displayMetrics)).toInt()
        outRect.top = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)).toInt()
    }
}
