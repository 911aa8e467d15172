/*
 * Runs after a report succeeds: it shows the review-report success tip, then calls the fragment's
 * onDeleteAndFinish.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import unnamed.ToastUtil

class ReportDeleteAndFinishAction(private val fragment: PostDetailFragment) : () -> Unit {
    override fun invoke() {
        ToastUtil.showTip(getStringRes(R.string.review_report_success))
        fragment.onDeleteAndFinish()
    }
}
