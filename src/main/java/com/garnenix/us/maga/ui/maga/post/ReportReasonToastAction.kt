/*
 * After a report with a reason, invoke calls the fragment's onDeleteAndFinish and queues a toast
 * on its root view. showReasonToast fills that toast from the reason's own text or from a default
 * string.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feedback.ReportNotLikeReason
import unnamed.ToastUtil

class ReportReasonToastAction(private val fragment: PostDetailFragment, private val reason: ReportNotLikeReason) : () -> Unit {
    companion object {
        fun showReasonToast(reason: ReportNotLikeReason) {
            // A null toast on the reason falls back to the shared report-reason string.
            reason.toast?.let {
                ToastUtil.show(it)
            } ?: run {
                ToastUtil.show(getStringRes(R.string.post_feedback_report_dialog_reason_for_toast))
            }
        }
    }
    override fun invoke() {
        // When mPost is null, nothing runs: there is no finish and no toast.
        fragment.mPost?.let {
            fragment.onDeleteAndFinish()
            // The toast runs 500 ms later on the root view's handler, after onDeleteAndFinish has
            // already been called.
            fragment.binding.root.postDelayed({
                showReasonToast(reason)
            }, 500)
        }
    }
}
