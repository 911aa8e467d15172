package com.garnenix.us.maga.ui.maga.post

import unnamed.LikeEvent
import unnamed.Logger

class MustLoginToLikeAction(private val event: LikeEvent, private val fragment: PostDetailFragment) : () -> Unit {
    override fun invoke() {
        Logger.logInfo("LikeMustLogin", "mustLoginToLike: recive from POST_DETAIL")
        // A null postId stops here after the log line, so no like is sent.
        val action = event.postId?.toLong() ?: return
        fragment.viewModel.postLike("no_where", action)
    }
}
