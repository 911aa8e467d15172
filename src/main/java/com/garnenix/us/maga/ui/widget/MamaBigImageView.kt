/*
 * Subclass of BigImageView that adds no behaviour and only exposes the context and
 * context-with-attributes constructors.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.github.piasy.biv.view.BigImageView

class MamaBigImageView : BigImageView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr)

}
