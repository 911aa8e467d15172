/*
 * Back-press confirmation action: dismisses the loading dialog, then calls callSuperBackPressed.
 */
package com.garnenix.us.maga.ui.publish

import unnamed.LoadingDialog

val onPositive: suspend PublishActivity.() -> Unit = {
    LoadingDialog.dismiss(this)
    callSuperBackPressed()
}
