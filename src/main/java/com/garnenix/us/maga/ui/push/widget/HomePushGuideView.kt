/*
 * Inflates its layout into itself and wires the close and enable buttons to one shared click
 * listener. That listener routes to AwardGate and PushPopupReporter, and an optional
 * DismissListener is told when the user closes the banner.
 */
package com.garnenix.us.maga.ui.push.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutHomePushGuideViewBinding
import unnamed.AwardGate
import unnamed.DismissListener
import unnamed.PushPopupReporter

class HomePushGuideView : ConstraintLayout {

    /**
     * Property initializers run before each secondary constructor body, so the binding already
     * exists when initClick attaches the listeners.
     */
    private var binding: LayoutHomePushGuideViewBinding? =
        LayoutHomePushGuideViewBinding.bind(
            View.inflate(context, R.layout.layout_home_push_guide_view, this)
        )

    constructor(context: Context): super(context) {
        initClick()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initClick()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initClick()
    }

    /**
     * Null until setOnDismissListener is called; while it is null, closing only disables the award
     * and hides the view.
     */
    private var listener: DismissListener? = null
    private fun initClick() {
        val clickListener = OnClickListener { v ->
            when(v.id) {
                // Close hides the view and notifies the listener; enable leaves it visible while
                // the permission request or push settings open.
                R.id.close -> {
                    AwardGate.disableAward()
                    visibility = GONE
                    listener?.onDismiss()
                }
                R.id.enable -> {
                    PushPopupReporter.reportHomeClick(context)
                    AwardGate.requestPushPermission(context)
                }
            }
        }
        binding?.close?.setOnClickListener(clickListener)
        binding?.enable?.setOnClickListener(clickListener)
    }

    /**
     * Only the latest listener is kept, and passing null removes it.
     */
    fun setOnDismissListener(listener: DismissListener?) {
        this.listener = listener
    }
}
