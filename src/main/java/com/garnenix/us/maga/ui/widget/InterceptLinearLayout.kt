/*
 * Detects a quick tap anywhere on the layout and reports it to a separate click listener, while
 * touch handling otherwise goes on as normal. ACTION_DOWN records the time and position, and
 * ACTION_UP compares against them. Every event is still passed to the superclass, so children
 * receive it as usual.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import java.util.Calendar
import kotlin.math.abs

class InterceptLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var dispatchClickListener: View.OnClickListener? = null

    /**
     * A press counts as a tap only if it lasts under 200 ms; a press of exactly 200 ms does not.
     */
    private val maxClickDuration = 200 //单次点击的允许最大时长
    var downTime: Long = 0
    var downX = 0f
    var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = Calendar.getInstance().timeInMillis
                downY = ev.y
                downX = ev.x
            }
            MotionEvent.ACTION_UP -> {
                val time: Long = Calendar.getInstance().timeInMillis - downTime
                val moveDistanceX = abs(ev.x - downX)
                val moveDistanceY = abs(ev.y - downY)

                // Example: down at (50, 50), up at (58, 55) after 150 ms gives distances 8 and 5,
                // both under 10, so the listener fires. Nothing is consumed, so a child's own
                // click still happens too.
                if (time < maxClickDuration && moveDistanceX < 10 && moveDistanceY < 10) {
                    dispatchClickListener?.onClick(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setDispatchClickListener(clickListener: View.OnClickListener) {
        dispatchClickListener = clickListener
    }
}
