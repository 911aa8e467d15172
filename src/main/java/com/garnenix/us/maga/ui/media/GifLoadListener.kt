/*
 * Handles the Glide request for one GIF URL on behalf of a GifFragment. On both success and
 * failure it unregisters that URL's progress listener and hides the fragment's progress bar. On
 * success it also fades the thumbnail to transparent over 300 ms, and the nested animator listener
 * sets it to GONE when the fade ends. Both callbacks return false, so Glide goes on to deliver the
 * GIF or the failure to its target as usual.
 */
package com.garnenix.us.maga.ui.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.ui.media.image.OkHttpProgressGlideModule

class GifLoadListener(
    private val url: String,
    private val fragment: GifFragment
) : RequestListener<GifDrawable> {
    override fun onResourceReady(resource: GifDrawable?, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        OkHttpProgressGlideModule.removeListener(url)
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.thumbnail.animate()
            .alpha(0.0f)
            .setListener(ThumbnailHideListener(fragment))
            .setDuration(300)
            .start()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        OkHttpProgressGlideModule.removeListener(url)
        fragment.binding.progressBar.visibility = View.GONE
        return false
    }

    class ThumbnailHideListener(val fragment: GifFragment) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The view is set to GONE only after the fade, so the fade stays visible and the
            // hidden thumbnail no longer takes up layout space.
            fragment.binding.thumbnail.visibility = View.GONE
        }
    }
}
