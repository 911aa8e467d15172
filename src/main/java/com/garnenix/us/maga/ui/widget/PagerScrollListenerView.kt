/*
 * Holds content inside a ViewPager2 and turns the pager's swiping on or off during a gesture by
 * comparing horizontal with vertical movement. The pager must be supplied through setViewPager.
 * ACTION_DOWN stores the start point, each ACTION_MOVE makes the decision, and ACTION_UP turns
 * swiping back on and clears the start point. Events always continue to the superclass.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PagerScrollListenerView : FrameLayout {
    private var downX = 0f
    private var downY = 0f

    private var viewPager: ViewPager2? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setViewPager(viewPager: ViewPager2?) {
        this.viewPager = viewPager;
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val action = ev?.actionMasked

        if (action == null) {

        } else if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        } else if (action == MotionEvent.ACTION_MOVE) {
            val moveX = ev.x
            val moveY = ev.y

            // Let the pager take the gesture only when it is clearly horizontal
            val xDistance = abs(moveX - downX)
            // Vertical distance is doubled, so swiping stays enabled only while horizontal travel
            // is at least twice the vertical travel: 40 px across and 15 px down gives 40 ≥ 30, so
            // swiping is enabled.
            val yDistance = abs((moveY - downY) * 2)
            viewPager?.isUserInputEnabled = xDistance >= yDistance
        } else if (action == MotionEvent.ACTION_UP) {
            // Only ACTION_UP restores pager input; other actions leave the last MOVE decision in
            // place.
            viewPager?.isUserInputEnabled = true
            downX = 0f
            downY = 0f
        }

        return super.dispatchTouchEvent(ev)
    }
}
