/*
 * Places its children left to right in rows, starting a new row when the next child would pass the
 * available width. Items are spaced 10dp apart and rows 8dp apart. onMeasure measures each child
 * and stores its rectangle in myChildLocation, and onLayout then puts child i at
 * myChildLocation[i]. Measuring must therefore run for the current children before layout does.
 */
package com.garnenix.us.maga.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garnenix.us.maga.UiUtils
import unnamed.StarHumorItemView

class ProfileStarHumorViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var myContentList: ArrayList<String> = ArrayList()
    val myChildLocation: ArrayList<Rect> = ArrayList()
    private var horizontalSpacing: Int = UiUtils.dpToPx(10f).toInt()
    private var verticalSpacing: Int = UiUtils.dpToPx(8f).toInt()

    fun addChildView(view: StarHumorItemView) {
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // FrameLayout's own placement runs first and is then overwritten by the stored rectangles.
        super.onLayout(changed, l, t, r, b)
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.layout(
                myChildLocation[i].left,
                myChildLocation[i].top, myChildLocation[i].right,
                myChildLocation[i].bottom
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)
        val itemCount = childCount
        //现在的高度
        var currentHeight = 0
        //整个拆分成的linearLayout 的最大宽度
        var realWidth = 0
        //每行的开始x,没行的高度，根据高度累加
        var lineHeight = 0
        var startX = 0
        for (index in 0 until itemCount) {
            val child = getChildAt(index)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            //如果下个child加进来之后超出了边界就搞一个新的起始
            if (startX + child.measuredWidth > widthSize) {
                currentHeight += lineHeight + verticalSpacing
                startX = 0
                lineHeight = 0
            }
            // Rects are reused by index so no allocation happens on later passes. The list only
            // grows, and onLayout reads only the first childCount entries.
            if (myChildLocation.size <= index) {
                myChildLocation.add(
                    Rect().apply {
                        set(
                            startX,
                            currentHeight,
                            startX + child.measuredWidth,
                            currentHeight + child.measuredHeight
                        )
                    }
                )
            } else {
                val childRect = myChildLocation[index]
                childRect.set(
                    startX,
                    currentHeight,
                    startX + child.measuredWidth,
                    currentHeight + child.measuredHeight
                )
            }

            startX += child.measuredWidth + horizontalSpacing
            child.measuredHeight.let {
                if (it > lineHeight) lineHeight = it
            }
            startX?.let {
                if (it > realWidth) realWidth = it
            }
        }
        // realWidth is the largest startX, which includes the spacing after a row's last child,
        // e.g. 260 for the two-child row above. The height is the last row's top plus that row's
        // height.
        setMeasuredDimension(realWidth, currentHeight + lineHeight)
    }
}
