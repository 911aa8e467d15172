/*
 * Chooses the holder class FlowAdapter uses for each Review, keyed on getMediaType. Types 11 and
 * 14 map to the video holder, 12 and 13 to the image holder, and 15 to the nine-image holder. Any
 * other value maps to ReviewViewHolder.
 */
package com.garnenix.us.maga.ui.maga.post

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder

class ReviewViewHolderSelector : FlowAdapter.Dispatcher<Review>() {

    // Picks the holder class by the review's media type.
    override fun dispatch(data: Review): Class<out FlowHolder<*>> {
        // For example, type 14 returns ReviewVideoViewHolder, while type 16 falls through to
        // ReviewViewHolder.
        return when (data.getMediaType()) {
            11, 14 -> ReviewVideoViewHolder::class.java
            12, 13 -> ReviewImageViewHolder::class.java
            15 -> ReviewNineImageViewHolder::class.java
            else -> ReviewViewHolder::class.java
        }
    }
}
