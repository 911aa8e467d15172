package com.garnenix.us.maga.ui.sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame that a bottom sheet's content sits in (the sheet_layout layout's root).
 */
class MMSheetLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
