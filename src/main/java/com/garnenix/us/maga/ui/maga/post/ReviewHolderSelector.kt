/*
 * Chooses which view holder class the flow adapter uses for each review, based on the review's
 * media type code.
 */
package com.garnenix.us.maga.ui.maga.post

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder

class ReviewHolderSelector : FlowAdapter.Dispatcher<Review>() {
    override fun dispatch(data: Review): Class<out FlowHolder<*>> {
        // Pick the holder class by the review's media type code
        return when (data.getMediaType()) {
            // Codes 11 and 14 share the video holder, 12 and 13 the image holder, and 15 alone the
            // nine-image holder. Any other code, new ones included, falls back to the plain
            // ReviewViewHolder.
            11, 14 -> ReviewVideoViewHolder::class.java
            12, 13 -> ReviewImageViewHolder::class.java
            15 -> ReviewNineImageViewHolder::class.java
            else -> ReviewViewHolder::class.java
        }
    }
}
