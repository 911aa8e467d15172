/*
 * Shows a promotional activity card under a post, with a thumbnail, a title and a button label. It
 * hides itself when there is no action. Tapping the card passes action.url to
 * CocoSchemeUtil.dispatchSchemeFrom.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.databinding.ViewPostOperateActivityBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostOperateActivityView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding =
        ViewPostOperateActivityBinding.inflate(LayoutInflater.from(context), this)

    fun bind(action: PostActivityAction?) {
        if (action == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Glide skips its memory cache and keeps only the decoded resource on disk. The
            // default photo drawable shows while loading and on failure.
            Glide.with(context).asDrawable()
                .load(action.thumbUrl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.bg_default_photo)
                .error(R.drawable.bg_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.thumb)

            // A null title or button text becomes an empty string, which clears any text left from
            // an earlier bind.
            binding.content.text = action.title.orEmpty()
            binding.go.text = action.btnTxt.orEmpty()
            // The URL is dispatched only when the view's context is an Activity; otherwise the tap
            // does nothing.
            binding.root.setOnClickListener {
                (context as? Activity)?.let { a ->
                    CocoSchemeUtil.dispatchSchemeFrom(a, action.url)
                }
            }
        }
    }
}
