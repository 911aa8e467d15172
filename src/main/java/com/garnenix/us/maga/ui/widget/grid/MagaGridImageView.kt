package com.garnenix.us.maga.ui.widget.grid

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import unnamed.GridImageAdapter

/**
 * Up to nine images in a grid (two columns for four images, three otherwise); one image alone
 * takes the whole width at its own aspect ratio. With more than nine, the last cell is marked with
 * the rest's count. The adapter shows each image and answers the clicks.
 */
class MagaGridImageView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
    private val items = ArrayList<T>()
    private val itemViews = ArrayList<GridItemView>()
    private var singleRatio = 0f
    private var displayed = false

    var adapter: GridImageAdapter<T>? = null

    /** The width / height ratio that one image alone is shown at. */
    fun setSinglePicMaxRatio(ratio: Float) {
        singleRatio = ratio
        requestLayout()
    }

    fun setSingleImageSize(width: Int, height: Int) {
        if (singleRatio <= 0f && width > 0 && height > 0) singleRatio = width.toFloat() / height
        requestLayout()
    }

    fun setImages(images: List<T>?, filterLocalMedia: Boolean) {
        items.clear()
        images?.let { items.addAll(it) }
        val shown = minOf(items.size, MAX)
        while (itemViews.size < shown) {
            val view = GridItemView(context)
            val position = itemViews.size
            view.setOnClickListener { adapter?.onItemImageClick(view, position, ArrayList(items), itemViews.subList(0, minOf(items.size, MAX))) }
            itemViews.add(view)
        }
        removeAllViews()
        for (i in 0 until shown) addView(itemViews[i])
        if (items.size > MAX) adapter?.onShowMoreCount(itemViews[MAX - 1], MAX, items.size)
        displayed = false
        requestLayout()
    }

    private fun columns(): Int = if (items.size == 4) 2 else 3

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val available = width - paddingLeft - paddingRight
        val count = childCount
        var height = 0
        if (count == 1) {
            val ratio = if (singleRatio > 0f) singleRatio else 1f
            val h = (available / ratio).toInt()
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            height = h
        } else if (count > 1) {
            val columns = columns()
            val cell = (available - gap * (columns - 1)) / columns
            val spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
            for (i in 0 until count) getChildAt(i).measure(spec, spec)
            val rows = (count + columns - 1) / columns
            height = rows * cell + (rows - 1) * gap
        }
        setMeasuredDimension(width, height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val columns = if (childCount == 1) 1 else columns()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = paddingLeft + (i % columns) * (child.measuredWidth + gap)
            val top = paddingTop + (i / columns) * (child.measuredHeight + gap)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
        if (!displayed) {
            displayed = true
            for (i in 0 until childCount) {
                val child = itemViews[i]
                adapter?.onDisplayImage(child, Rect(0, 0, child.measuredWidth, child.measuredHeight), items[i])
            }
        }
    }

    companion object {
        private const val MAX = 9
    }
}
