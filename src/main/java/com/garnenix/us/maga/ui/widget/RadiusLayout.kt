/*
 * Clips a frame layout, and everything it draws, to a rounded rectangle whose corner radius comes
 * from the radius attribute.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garnenix.us.maga.R

class RadiusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var radius = 0f
    var path: Path? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RadiusLayout).apply {
            radius = getDimension(R.styleable.RadiusLayout_radius, 0f)
            recycle()
        }

        // Without a positive radius no path is created and draw does no clipping.
        // setWillNotDraw(false) is needed for the ViewGroup's draw to run rather than be skipped.
        if (radius > 0) {
            path = Path()
            setWillNotDraw(false)
        }
    }

    override fun draw(canvas: Canvas?) {
        // The path is rebuilt on every draw from the measured size, so it follows size changes.
        // Clipping before super.draw applies to the background and to the children.
        path?.reset()
        path?.addRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            radius, radius, Path.Direction.CW
        )

        path?.let {
            canvas?.clipPath(it)
        }

        super.draw(canvas)
    }

}
