/*
 * Reports presses and releases of this layout to an OnPressListener after normal touch dispatch
 * has run.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.OnPressListener

class PressListenerView : FrameLayout {
    private var pressListener: OnPressListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children handle the event first, and this result is returned unless a listener call
        // replaces it.
        val res = super.dispatchTouchEvent(ev)
        try {
            if (pressListener == null) return res
            // On down and up, the listener's Boolean result is returned instead of the dispatch
            // result, so the listener decides whether the event counts as consumed. Other actions
            // keep res. An exception from the listener is dropped and res is returned.
            return when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressListener!!.onPress()
                }
                MotionEvent.ACTION_UP -> {
                    pressListener!!.onRelease()
                }
                else -> res
            }
        } catch (ignore: Exception) {
        }

        return res
    }

    fun setOnPressListener(listener: OnPressListener?) {
        pressListener = listener
    }


}
