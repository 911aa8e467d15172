/*
 * One-shot layout listener: on the first global layout it posts the post-editor focus step, then
 * unregisters itself so it never runs again.
 */
package com.garnenix.us.maga.ui.publish

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

class PostEditLayoutListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val activity: PublishActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    @SuppressLint("ObsoleteSdkInt")
    override fun onGlobalLayout() {
        activity.binding.postEdit.post(FocusPostEditRunnable(activity))

        // A ViewTreeObserver that is no longer alive throws when used, so the view's current
        // observer is asked instead.
        if (observer.isAlive) {
            // removeGlobalOnLayoutListener is the pre-API 16 name of the same call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                observer.removeOnGlobalLayoutListener(this)
            } else {
                observer.removeGlobalOnLayoutListener(this)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        }

    }

}
