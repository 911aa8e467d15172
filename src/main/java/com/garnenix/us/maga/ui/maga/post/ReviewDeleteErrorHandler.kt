/*
 * Handles a failed request by dismissing the LoadingDialog for the fragment's context. It also
 * logs the send-failure string at debug level and prints the stack trace.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import unnamed.LoadingDialog

class ReviewDeleteErrorHandler(private val fragment: PostDetailFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        LoadingDialog.dismiss(fragment.getMContext())
        fragment.logDebug(getStringRes(R.string.chat_message_send_fail_not_sending))
        t.printStackTrace()
    }
}
