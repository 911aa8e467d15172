package com.garnenix.us.maga.ui.maga.post

import unnamed.LikeEvent
import unnamed.Logger

class MustLoginToLikeAction(private val event: LikeEvent, private val activity: PostDetailActivity) :
    () -> Unit {
    override fun invoke() {
        Logger.log("LikeMustLogin", "mustLoginToLike: recive from POST_DETAIL")
        val endId = event.postId
        // Without a post id no like is sent; the id goes out as a Long.
        if (endId != null) {
            activity.viewModel.postLike("no_where", endId.toLong())
        }
    }
}
