/*
 * Connects the review input panel to the post detail activity. A submit becomes a reply when
 * targetReviewId is above zero and a new review otherwise. A user who is not logged in goes to
 * LoginActivity first, and the same submit then runs from the login result. Edits reach
 * modifyReview only with both ids set.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.ActionCallback
import unnamed.LoginActionHelper
import unnamed.LoginResult
import unnamed.Logger
import unnamed.ReviewModifyData

class PostDetailReviewListener(private val activity: PostDetailActivity) :
    ReviewInputController.Listener {
    override fun onSubmit(content: String, medias: List<LocalMedia>) {
        // A submit needs text or at least one media item, so an empty string with an empty list is
        // dropped.
        if (TextUtils.isEmpty(content) && medias.isEmpty()) {
            logDebug("Content can't be empty!")
            return
        }
        if (AuthManager.isLoggedIn()) {
            if (activity.targetReviewId > 0L) {
                activity.replyReview(content, medias)
            } else {
                activity.postReview(content, medias)
            }
            // Runs right after replyReview or postReview returns, whatever the server later
            // answers.
            activity.reviewInputController.onCommentSent()
        } else {
            try {
                val act = UiUtils.findActivity(activity)
                // Login is started only when the activity resolves to a FragmentActivity;
                // otherwise the submit is dropped silently.
                if (act is FragmentActivity) {

                    val i = Intent(activity, LoginActivity::class.java)
                    i.putExtra("from", "create_review")
                    LoginActionHelper.startForResult(act, i) { result: LoginResult ->
                        result.consume()
                        if (activity.targetReviewId > 0L) {
                            activity.replyReview(content, medias)
                        } else {
                            activity.postReview(content, medias)

                        }
                        activity.reviewInputController.onCommentSent()
                    }.subscribe(ActionCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.error("tryActionWithLogin", e)
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The dispatcher gets !visible, so an open panel passes false, and the placeholder input
        // hides while the panel shows.
        activity.autoPositionDispatcher.reCalculate(!visible)
        activity.binding.defaultInput.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun onEditSubmit(m: ReviewModifyData?) {
        if (m == null || TextUtils.isEmpty(m.content)) {
            logDebug(getStringRes(R.string.content_empty))
            return
        }
        // Both the post id and the review id must be above zero; otherwise a missing-original-id
        // message is logged instead.
        if (m.pid > 0L && m.reviewId > 0L) {
            activity.modifyReview(m)
            activity.reviewInputController.onCommentSent()
            return
        }
        logDebug(getStringRes(R.string.review_need_original_id))
    }

}
