package unnamed

import android.content.Context
import android.widget.LinearLayout
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.PostDetailSubreviewCard

/**
 * The replies shown under a review on the post detail page, one card each; a tap on a card opens
 * the review's thread.
 */
class SubReviewView(context: Context, val review: Review, val tid: Long) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        review.subReviews?.forEach { sub ->
            addView(PostDetailSubreviewCard(context, review, sub, tid, sub.status == Review.STATUS_DELETED))
        }
    }
}
