/*
 * A ViewPager whose paging can be switched off through setSlide and which absorbs exceptions
 * thrown by the base touch handling.
 */
package com.garnenix.us.maga.ui.widget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class TouchSafeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var banSlide = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While banned, no event is intercepted, so paging never starts.
        if (banSlide) return false
        // Any Throwable from the base class is printed and treated as not intercepting.
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 是否禁用左右滑动
        if (banSlide) return true
        try {
            return super.onTouchEvent(ev)
        } catch (ignore: IllegalArgumentException) {
            ignore.printStackTrace()
        }
        return false
    }

    /**
     * Passing true disables swiping and false restores it.
     */
    fun setSlide(slide: Boolean) {
        banSlide = slide
    }
}
