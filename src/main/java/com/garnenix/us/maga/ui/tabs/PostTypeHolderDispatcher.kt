/*
 * Chooses the view holder class that a FlowAdapter uses for each Post, checking sortIndex first
 * and only then the post's media type.
 */
package com.garnenix.us.maga.ui.tabs

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder

class PostTypeHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
    override fun dispatch(post: Post): Class<out FlowHolder<*>> {
        return if (post.sortIndex == 1 || post.sortIndex == 3) {
            // ranks 1 and 3 use the deleted-post holder
            DeletedPostViewHolder::class.java
        } else {
            // Media type 12 maps to the single-image holder, and 11 and 14 map to the video
            // holder; every other value falls back to the image holder.
            when (post.getMediaType()) {
                12 -> {
                    OneImagePostViewHolder::class.java
                }
                11, 14 -> {
                    VideoPostViewHolder::class.java
                }
                else -> {
                    ImagePostViewHolder::class.java
                }
            }
        }
    }
}
