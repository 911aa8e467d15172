/*
 * Handles a failed review delete: it dismisses the loading dialog, logs the delete_failed string
 * through the activity and prints the stack trace.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.getStringRes
import unnamed.LoadingDialog

class ReviewDeleteErrorCallback(private val activity: PostDetailActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LoadingDialog.dismiss(activity)
        activity.logDebug(getStringRes(R.string.delete_failed))
        throwable.printStackTrace()
    }
}
