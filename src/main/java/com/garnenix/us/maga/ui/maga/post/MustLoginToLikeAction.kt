package com.garnenix.us.maga.ui.maga.post

import unnamed.LikeEvent
import unnamed.Logger

/**
 * Sends the post like again after the login that the server asked for, from the page that got
 * the event.
 */
class MustLoginToLikeAction(private val event: LikeEvent, private val postLike: (String, Long) -> Unit) :
    () -> Unit {
    constructor(event: LikeEvent, activity: PostDetailActivity) :
            this(event, { from, pid -> activity.viewModel.postLike(from, pid) })

    constructor(event: LikeEvent, fragment: PostDetailFragment) :
            this(event, { from, pid -> fragment.viewModel.postLike(from, pid) })

    override fun invoke() {
        Logger.log("LikeMustLogin", "mustLoginToLike: recive from POST_DETAIL")
        // A null postId stops here after the log line, so no like is sent; the id goes out as a
        // Long.
        val endId = event.pid ?: return
        postLike("no_where", endId)
    }
}
