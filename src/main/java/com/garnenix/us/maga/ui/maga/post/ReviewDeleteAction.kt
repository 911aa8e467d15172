/*
 * Finishes deleting a review on whichever host built the action, fragment or activity. The private
 * constructor holds both hosts, and each public constructor fills exactly one, so invoke checks
 * the fragment first and otherwise treats the activity as set. The loading dialog is dismissed
 * before the host removes the review at the event's position.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Review
import unnamed.LoadingDialog
import unnamed.ReviewEvent

class ReviewDeleteAction private constructor(
    private val activity: PostDetailActivity?,
    private val fragment: PostDetailFragment?,
    private val review: Review,
    private val event: ReviewEvent
) : () -> Unit {
    constructor(activity: PostDetailActivity, review: Review, event: ReviewEvent) : this(activity, null, review, event)

    constructor(fragment: PostDetailFragment, review: Review, event: ReviewEvent) : this(null, fragment, review, event)

    override fun invoke() {
        if (fragment != null) {
            LoadingDialog.dismiss(fragment.getMContext())
            fragment.reviewDelete(review, event.position)
        } else {
            LoadingDialog.dismiss(activity)
            activity!!.reviewDelete(review, event.position)
        }
        // Only deletions from "postdetail" recheck video playback.
        if (event.from == "postdetail") {
            fragment?.recheckVideoPlay() ?: activity?.recheckVideoPlay()
        }
    }
}
