/*
 * Draws text slightly heavier than normal by stroking the glyph outlines as well as filling them.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MediumBoldTextView : AppCompatTextView {
    /**
     * Stroke width in pixels for the text paint; 0.7 thickens each glyph edge by about 0.35 px.
     */
    val DEFAULT_STROKE_WIDTH = 0.7f

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onDraw(canvas: Canvas) {
        // Set on every draw, before super.onDraw, so these paint settings are in place when the
        // text is rendered.
        this.paint.strokeWidth = DEFAULT_STROKE_WIDTH
        this.paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
