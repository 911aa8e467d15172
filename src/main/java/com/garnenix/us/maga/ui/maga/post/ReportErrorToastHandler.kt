/*
 * Shows the thrown error through ToastUtil.showError; it does not log or retry.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.ToastUtil

class ReportErrorToastHandler: suspend (Throwable)->Unit {
    override suspend operator fun invoke(e: Throwable) {
        ToastUtil.showError(e)
    }
}
