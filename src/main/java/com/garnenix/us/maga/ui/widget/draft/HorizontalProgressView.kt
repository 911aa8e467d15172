/*
 * Draws a rounded bar from the left edge whose length is the current progress fraction of the
 * view's width. The bar is 4dp high with 3dp corners and uses the CH_1 colour. setProgress takes a
 * whole-number percentage and redraws.
 */
package com.garnenix.us.maga.ui.widget.draft

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import kotlin.math.roundToInt

class HorizontalProgressView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val strokeWidth: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.CH_1)
    }

    private var progress = 0f //0-1

    init {
        strokeWidth = UiUtils.dpToPx(4f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A progress of zero or less draws nothing, leaving the view blank.
        if (progress > 0f) {
            // For example, 0.5 of a 301px width gives 150.5, which roundToInt turns into 151.
            val drawWidth = (progress * width).roundToInt().toFloat()
            canvas.drawRoundRect(0f, 0f, drawWidth, strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics), paint)
        }
    }

    fun setProgress(progress: Int) {
        // For example, 45 becomes 0.45. postInvalidate allows this call from a non-UI thread.
        this.progress = progress / 100f
        postInvalidate()
    }

}
