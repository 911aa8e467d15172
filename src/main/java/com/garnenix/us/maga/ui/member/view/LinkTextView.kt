/*
 * A TextView whose touch handling an outside listener can take over. Each touch event first calls
 * performClick. If a listener has been set through setMySetMovementMethod, the event goes to it
 * and is reported as consumed; otherwise the normal TextView handling runs.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class LinkTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Null until setMySetMovementMethod is called, and it is never cleared afterwards.
     */
    private var onClickListener: OnLinkClickListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        performClick()

        onClickListener?.let {
            it.onLinkClick(this, event)
            return true
        }

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setMySetMovementMethod(listener: OnLinkClickListener) {
        onClickListener = listener
    }

    interface OnLinkClickListener {
        fun onLinkClick(view: View, event: MotionEvent?)
    }
}
