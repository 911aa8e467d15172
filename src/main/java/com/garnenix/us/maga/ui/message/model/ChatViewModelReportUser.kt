/*
 * Reports a user from chat with the first selected reason and a free-text reason, then shows a
 * toast for success or failure.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import unnamed.ToastUtil

suspend fun ChatViewModel.reportUserAndNotify(reasonArray: Array<Int>, uid: Long, reasonInput: String) {
    try {
        // An empty reason array sends -1 as the reason.
        reportRepository.reportAccount(
            uid,
            ReportType.Chat,
            if (reasonArray.isNullOrEmpty()) -1 else reasonArray[0],
            reasonInput
        )
        ToastUtil.show(getStringRes(R.string.report_completed))
    } catch (t: Throwable) {
        t.printStackTrace()
        ToastUtil.show(getStringRes(R.string.report_failed))
    }
}
