package com.garnenix.us.maga.ui.message.entity

import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import kotlinx.parcelize.Parcelize

/**
 * Where a notification (or a link) leads in a post's detail: the post, and the review or sub
 * review to show; the detail scrolls to the reviews once.
 */
@Parcelize
class PushJumpData(
    var type: Int = 0,
    var subType: Int = 0,
    var post: Post? = null,
    var review: Review? = null,
    var subReview: Review? = null,
    private var scrollToReview: Boolean = true,
) : Parcelable {

    /** The review to show: the sub review when there is one, else the review; 0 for none. */
    val targetId: Long
        get() = subReview?.reviewId ?: review?.reviewId ?: 0L

    fun isScrollToReview(): Boolean = scrollToReview

    fun clearScrollToReview() {
        scrollToReview = false
    }
}
