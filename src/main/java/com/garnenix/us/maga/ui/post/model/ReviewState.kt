package com.garnenix.us.maga.ui.post.model

/**
 * A change to a review that ReviewViewModel posts on its repository's liveDataCRUD: the like
 * given or withdrawn, for the review rid of post pid, from the page index (the like's "from").
 */
class ReviewState(val type: Type, val pid: Long, val rid: Long, val like: Int, val index: Int) {
    enum class Type {
        LIKE,
        LIKE_CANCEL
    }
}
