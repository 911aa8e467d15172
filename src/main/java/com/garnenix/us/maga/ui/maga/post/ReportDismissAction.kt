/*
 * Shows the report_post_dismissed toast, then leaves the page through the activity's
 * onDeleteAndFinish.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import unnamed.ToastUtil

class ReportDismissAction(private val activity: PostDetailActivity) : () -> Unit {
    override fun invoke() {
        ToastUtil.show(getStringRes( R.string.report_post_dismissed))
        activity.onDeleteAndFinish()
    }
}
