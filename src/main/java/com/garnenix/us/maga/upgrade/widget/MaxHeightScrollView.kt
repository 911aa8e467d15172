/*
 * Caps a ScrollView's measured height at maxHeight, which comes from the msc_maxHeight attribute
 * with a 400dp fallback, so taller content scrolls inside that bound.
 */
package com.garnenix.us.maga.upgrade.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.floatDpToPx

/**
 * 限制最大高度的 ScrollView
 */
class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {
    var maxHeight = 0

    init {
        try {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_msc_maxHeight, 400f.floatDpToPx())
            a.recycle()
        } catch (e: Exception) {
            maxHeight = 400f.floatDpToPx()
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST lets short content measure below maxHeight, and the parent's own height spec is
        // replaced by this cap.
        val heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
