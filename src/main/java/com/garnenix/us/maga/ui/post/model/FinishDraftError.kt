/*
 * Logs how a draft publish ended. A ClientErrorException is logged as an error, any other
 * throwable as a debug message with the unknown-error string, and a null throwable as the success
 * string.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.getStringRes
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.reportFinishDraftError(throwable: Throwable?) {
    throwable?.let {
        if (it is ClientErrorException) {
            logError(it)
        } else {
            logDebug(getStringRes(R.string.exception_postreview_publish_error_unknow))
        }
    } ?: run {
        logDebug(getStringRes(R.string.exception_postreview_publish_error_succ))
    }
}
