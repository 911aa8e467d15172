/*
 * Shows the keyboard and puts the cursor at the end of the post editor, then schedules the bottom
 * selector 400 ms later on the root view.
 */
package com.garnenix.us.maga.ui.publish

import unnamed.KeyboardUtils

class FocusPostEditRunnable(private val activity: PublishActivity) : Runnable {

    override fun run() {
        KeyboardUtils.showKeyboard(activity.binding.postEdit)
        activity.binding.postEdit.requestFocus()
        activity.binding.postEdit.setSelection(activity.binding.postEdit.text.length)
        activity.binding.root.postDelayed(ShowBottomSelectRunnable(activity), 400)
    }

}
