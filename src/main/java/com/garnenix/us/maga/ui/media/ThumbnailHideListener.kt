/*
 * Hides the image fragment's thumbnail once its fade-out animation finishes, so the faded view
 * stops taking layout space.
 */
package com.garnenix.us.maga.ui.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ThumbnailHideListener(private val fragment: ImageFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.binding.thumbnail.visibility = View.GONE
    }
}
