package com.garnenix.us.maga.ui.widget.drawable

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * A plain shape background: a filled rectangle with round corners (or an oval), with an optional
 * stroke.
 */
class CommonShapeDrawable private constructor() : GradientDrawable() {

    class Builder {
        @ColorInt
        private var solidColor = 0
        @ColorInt
        private var strokeColor = 0
        private var strokeWidth = 0f
        private var cornerRadius = 0
        private var circle = false

        fun solidColor(@ColorInt color: Int) = apply { solidColor = color }

        fun strokeColor(@ColorInt color: Int) = apply { strokeColor = color }

        fun strokeWidth(width: Float) = apply { strokeWidth = width }

        fun cornerRadius(radius: Int) = apply { cornerRadius = radius }

        fun circle(circle: Boolean) = apply { this.circle = circle }

        fun build(): CommonShapeDrawable = CommonShapeDrawable().apply {
            shape = if (circle) OVAL else RECTANGLE
            setColor(solidColor)
            if (strokeWidth > 0f) setStroke(Math.round(strokeWidth), strokeColor)
            if (!circle) cornerRadius = this@Builder.cornerRadius.toFloat()
        }
    }
}
