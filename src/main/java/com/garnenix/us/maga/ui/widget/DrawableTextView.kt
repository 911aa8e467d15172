package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A text with sized drawables beside it (the DrawableTextView attributes), as DrawableButtonView
 * draws them.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : DrawableButtonView(context, attrs, defStyleAttr)
