/*
 * Draws a horizontal, fully rounded progress bar on a canvas: `setProgressAndColors` stores a
 * fraction and two colors and requests a redraw, `onMeasure` caches the bar size and corner
 * radius, and `onDraw` passes them to `drawPoll`. The background is painted first in the end
 * color, with the left caps in the start color. A start-colored fill from the left edge covers the
 * fraction held in `progress` on top of it. Sizes must be measured before drawing gives a useful
 * shape, since all of them start at zero.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.garnenix.us.maga.floatDpToPx

class PostPollItemCore : View {
    /**
     * Fraction of the inner width (between the two caps) covered by the start-colored fill; values
     * of zero or less draw no fill.
     */
    private var progress = 0.0f
    private var radius = 0.0f
    private var startColor = 0
    private var endColor = 0
    private var barHeight = 0.0f
    private var barWidth = 0.0f
    private val startPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val endPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Rounded bar: end-colored body and right caps, start-colored left caps, then the progress fill on top.
    private fun drawPoll(canvas: Canvas?) {
        startPaint.color = startColor
        endPaint.color = endColor
        // The body runs from `radius` to `barWidth - radius`, leaving room for the quarter-circle
        // caps drawn at each end.
        canvas?.drawRect(
            RectF(radius, 0f, barWidth - radius, barHeight),
            endPaint
        )
        // Top-right quarter circle: starting at -90 degrees (straight up) and sweeping 90 degrees
        // clockwise to the right edge.
        canvas?.drawArc(
            RectF(
                barWidth - radius * 2,
                0f,
                barWidth,
                radius * 2
            ), -90f, 90f, true, endPaint
        )
        // Fills the right edge between the top and bottom caps so the right end is a rounded,
        // solid shape.
        canvas?.drawRect(
            RectF(
                barWidth - radius,
                radius, barWidth,
                barHeight - radius
            ),
            endPaint
        )
        canvas?.drawArc(
            RectF(
                barWidth - radius * 2,
                barHeight - 2 * radius,
                barWidth,
                barHeight
            ),
            0f, 90f, true, endPaint
        )
        // The left caps and strip use `startPaint`, so the left end always shows the start color
        // even with no fill.
        canvas?.drawArc(
            RectF(
                0f,
                0f,
                radius * 2,
                radius * 2
            ), 180f, 90f, true, startPaint
        )
        canvas?.drawRect(
            RectF(
                0f,
                radius,
                radius,
                barHeight - radius
            ),
            startPaint
        )
        canvas?.drawArc(
            RectF(
                0f,
                barHeight - 2 * radius,
                radius * 2,
                barHeight
            ),
            90f, 90f, true, startPaint
        )
        // With zero or negative progress only the rounded background is drawn.
        if (progress <= 0) {
            return
        }
        // Right edge of the fill is `progress * (barWidth - 2 * radius) + radius`. For example,
        // barWidth 200, radius 20 and progress 0.5 give 0.5 * 160 + 20 = 100.
        canvas?.drawRect(
            RectF(
                radius,
                0f,
                progress * (barWidth - 2 * radius) + radius,
                barHeight
            ),
            startPaint
        )
    }

    /**
     * Values take effect on the next draw; `invalidate()` schedules it.
     */
    fun setProgressAndColors(progress: Float, startColor: Int, endColor: Int) {
        this.progress = progress
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        // At exactly 0 the whole bar takes the end color, and at exactly 1 it takes the start
        // color. The stored color field itself is overwritten.
        if (progress == 0.0f) {
            startColor = endColor
        } else if (progress == 1.0f) {
            endColor = startColor
        }
        drawPoll(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Bar size comes straight from the spec sizes whatever the measure mode is, so the bar
        // fills whatever space the parent offers.
        barHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        barWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Corner radius is a fixed 9 dp, recomputed on every measure.
        radius = floatDpToPx(9f).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
