/*
 * A FrameLayout that inflates a notice layout into itself and lets callers set the reason text it
 * shows and its own margins in pixels.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garnenix.us.maga.databinding.LayoutForbidNotifyDesBinding

class ForBidRemindView : FrameLayout {

    var binding: LayoutForbidNotifyDesBinding? = null

    constructor(context: Context) : this(context, null)

    /**
     * Both shorter constructors delegate to the three-argument one, so the binding is inflated
     * whichever constructor the system or code uses.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // attachToParent is true, so the layout's views become direct children of this view.
        binding =
            LayoutForbidNotifyDesBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setForbidReason(forbidReason: String) {
        binding?.tvForbidContent?.text = forbidReason
    }

    /**
     * A view not yet added to a parent has no layout params, so MATCH_PARENT by WRAP_CONTENT
     * margin params are created first. Margins are only applied when the params are
     * MarginLayoutParams; otherwise the call changes nothing.
     */
    fun setMarginsPx(left: Int, top: Int, right: Int, bottom: Int) {
        if (layoutParams == null) {
            layoutParams = MarginLayoutParams(
                MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.WRAP_CONTENT
            )
        }
        //防止当前不支持的类型报错
        if (layoutParams is MarginLayoutParams) {
            (layoutParams as MarginLayoutParams).setMargins(left, top, right, bottom)
        }
    }
}
