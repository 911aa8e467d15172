/*
 * This is the suspend form of a successful report: it shows the report-reason tip string, then
 * calls the fragment's onDeleteAndFinish.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import unnamed.ToastUtil

class ReportSuccessFinishAction(private val fragment: PostDetailFragment) : suspend () -> Unit {
    override suspend operator fun invoke() {
        ToastUtil.showTip(getStringRes(R.string.post_feedback_report_dialog_reason_for_toast))
        fragment.onDeleteAndFinish()
    }
}
