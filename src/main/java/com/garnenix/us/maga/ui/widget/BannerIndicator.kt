/*
 * Draws a row of page dots and a wider rounded pill that slides from the selected dot toward the
 * next one. setCount sets how many dots exist and hides the view when there are fewer than two.
 * setSelectedPosition stores the current index and a fractional offset, then asks for a redraw.
 * onDraw paints every dot and then the pill, and both are placed by getDotX, which uses the same
 * widths as onMeasure.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.mbridge.msdk.R
import kotlin.math.max

class BannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Eases the offset given to setSelectedPosition, so the pill moves quickly at first and slows
     * as it reaches the next dot.
     */
    private val interpolator: Interpolator = DecelerateInterpolator()

    private var unselectedColor = getColorCompat(R.color.c_e5a1b8bf)
    private var selectedColor = getColorCompat(R.color.white)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /**
     * Vertical half-size of each dot; getDotWidth multiplies it by dotScale to get the dot's
     * horizontal half-extent around its centre x.
     */
    private val dotRadius = floatDpToPx(2f).toFloat()
    private val dotScale = 1f

    private val selectedRadius = floatDpToPx(2f).toFloat()
    /**
     * Stretches only the pill's half-width: at 2 the pill is twice as wide as a dot but just as
     * tall.
     */
    private var selectedScale = 2f

    private val spacing = floatDpToPx(1f)

    /**
     * Set by setCount and setSelectedPosition and read on every draw; progress is the raw offset
     * before easing.
     */
    private var count = 0
    private var selectedIndex: Int = 0
    private var progress: Float = 0f

    /**
     * Neither colour setter redraws, so a new colour shows up on the next invalidate.
     */
    fun setUnColor(color: Int) {
        unselectedColor = color
    }

    fun setSelectColor(color: Int) {
        selectedColor = color
    }

    fun setCount(count: Int) {
        this.count = count
        // requestLayout lets measureWidth recompute the width for the new count.
        visibility = if (count > 1) View.VISIBLE else View.GONE
        requestLayout()
    }

    private fun getInterpolatedProgress(): Float = interpolator.getInterpolation(progress)

    private fun getDotWidth():Float {
        return dotRadius * dotScale
    }

    private fun getSelectedWidth():Float {
        return selectedRadius * selectedScale
    }

    /**
     * Centre x of dot x. For example, with 4px radii and 1px... rather spacing 2px, dotWidth is 4,
     * selectedWidth and width are 8, and gap is 18, so dot 0 sits at paddingLeft + 10 and dot 1 at
     * paddingLeft + 28.
     */
    private fun getDotX(x: Int):Float {
        val dotWidth = getDotWidth()
        val selectedWidth = getSelectedWidth()
        val width = max(dotWidth, selectedWidth)
        val gap = spacing + width * 2
        return paddingLeft + width + gap * x + (width - dotWidth) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With zero dots drawSelected would take an index modulo zero, so drawing stops here.
        if (count == 0) return
        val centerY = height / 2F + 0.5f
        drawSelected(canvas, centerY)
    }

    private fun drawSelected(canvas: Canvas, centerY: Float) {
        // Dots are painted first so the pill covers the selected one. For the last index the
        // modulo wraps endX to dot 0: with count 3 and selectedIndex 2, the pill slides back
        // toward the first dot.
        drawUnselected(canvas, centerY)
        // 选中的偏移值
        val startX = getDotX(selectedIndex)
        // 选中item之后，一位，应该选中的偏移值
        val endX = getDotX((selectedIndex + 1) % count)

        val selectedWidth = getSelectedWidth()
        val left = startX - selectedWidth
        val right = startX + selectedWidth
        // This indexed assignment calls RectF.set(left, top, right, bottom). Both edges move by
        // the eased progress toward endX ∓ selectedWidth, so the pill keeps its width and is
        // centred on the next dot at progress 1.
        rect[
                left + (endX - selectedWidth - left) * getInterpolatedProgress(),
                centerY - selectedRadius,
                right + (endX + selectedWidth - right) * getInterpolatedProgress()
        ] = centerY + selectedRadius

        paint.color = selectedColor
        canvas.drawRoundRect(rect, selectedRadius, selectedRadius, paint)
    }

    private fun drawUnselected(canvas: Canvas, centerY: Float) {
        paint.color = unselectedColor
        for (i in 0 until count) {
            val x = getDotX(i)
            val dotWidth = getDotWidth()
            rect.set(
                x - dotWidth, centerY - dotRadius, x + dotWidth, centerY + dotRadius
            )
            canvas.drawRoundRect(rect, dotRadius, dotRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        val specSize = MeasureSpec.getSize(widthMeasureSpec)
        var width: Int
        width = when (specMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                val selectedWidth = getSelectedWidth()
                val dotWidth = getDotWidth()
                // Each dot slot counts as twice the larger half-width. With count 3, a selected
                // width of 8, a dot width of 4 and spacing 2, the result is 48 + 4 + 4 = 56 plus
                // padding.
                val pointDiameter = max(selectedWidth, dotWidth) * 2
                val selectedExtraWidth = selectedWidth - dotWidth
                (pointDiameter * count + (count - 1) * spacing + selectedExtraWidth + paddingLeft + paddingRight).toInt()
            }

            MeasureSpec.EXACTLY -> specSize
            else -> 0
        }
        return width
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        val specSize = MeasureSpec.getSize(heightMeasureSpec)
        var height: Int
        height = when (specMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                val selectedWidth = getSelectedWidth()
                val dotWidth = getDotWidth()
                // The height fits the taller of dot and pill, which here is the pill's doubled
                // half-width, plus vertical padding.
                val pointRadius = selectedWidth.coerceAtLeast(dotWidth)
                (paddingTop + pointRadius * 2 + paddingBottom).toInt()
            }

            MeasureSpec.EXACTLY -> specSize
            else -> 0
        }
        return height
    }

    /**
     * An offset of 0 leaves the pill on selectedPosition; values toward 1 move it onto the
     * following dot, wrapping past the last one.
     */
    fun setSelectedPosition(selectedPosition: Int, positionOffset: Float) {
        this.selectedIndex = selectedPosition
        progress = positionOffset
        invalidate()
    }
}
