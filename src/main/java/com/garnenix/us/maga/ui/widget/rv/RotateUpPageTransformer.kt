/*
 * Rotates each ViewPager2 page about its bottom-centre point, in proportion to its offset from the
 * centred position.
 */
package com.garnenix.us.maga.ui.widget.rv

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class RotateUpPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val w = page.width
        val h = page.height
        page.pivotX = w * 0.5f
        page.pivotY = h.toFloat()
        // ROTATION × -1.25 gives 18.75 degrees per page offset, so position 1 turns 18.75°
        // clockwise and position -1 turns 18.75° anticlockwise.
        page.rotation = ROTATION * -1.25f * position
    }

    companion object {
        private const val ROTATION = -15f
    }
}
