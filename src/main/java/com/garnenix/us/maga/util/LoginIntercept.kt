/*
 * Asks a signed-out user to log in when they like something, then runs the callback once the login
 * screen returns a result. interceptEnabled stays false while a login screen is pending, so
 * further likes in that time do nothing.
 */
package com.garnenix.us.maga.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import unnamed.ActionCallback
import unnamed.ActivityTracker
import unnamed.LikeEvent
import unnamed.Logger
import unnamed.LoginActionHelper

object LoginIntercept {

    // Cleared while a login prompt is pending, set again once a login succeeds
    var interceptEnabled = true

    fun clickLikeMustLogin(
        event: LikeEvent,
        context: Context?,
        loginFrom: String,
        callback: (() -> Unit)?
    ) {

        // No second prompt while the login screen is already in front.
        if (ActivityTracker.currentActivity() is LoginActivity) return

        if (AuthManager.isLoggedIn() || !interceptEnabled) {
            return
        }

        // Cleared only when the login screen is started, and set again if starting it fails.
        if (context == null) {
            return
        }

        if (AuthManager.isLoggedIn()) {
            interceptEnabled = true
            callback?.invoke()
            return
        }

        try {
            val activity = UiUtils.findActivity(context)
            if (activity is FragmentActivity) {
                // Cleared before the screen starts, so taps while it is open return early above.
                interceptEnabled = false
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("from", loginFrom)
                // The callback runs once the login screen returns a result; this handler also sets
                // the flag back.
                LoginActionHelper.startForResult(activity, intent) {
                    it.consume()
                    interceptEnabled = true
                    callback?.invoke()
                }.setCallback(ActionCallback())
            }
        } catch (e: Throwable) {
            // Starting the screen failed, so the flag is set back and a later like can prompt
            // again.
            interceptEnabled = true
            e.printStackTrace()
            Logger.exception("tryActionWithLogin", e)
        }
    }
}
