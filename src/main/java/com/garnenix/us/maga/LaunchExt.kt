package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import unnamed.LoginActionHelper

/**
 * Starts activity T with the extras that block puts into its Intent; a context that is not an
 * Activity starts it in a new task.
 */
inline fun <reified T : Activity> Context.launchActivity(block: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java).apply(block)
    if (UiUtils.findActivity(this) == null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * Runs action at once for a logged-in user. Otherwise LoginActivity opens with the extra
 * from, and action runs once the login comes back; without a FragmentActivity nothing happens.
 */
fun Context.tryActionWithLogin(from: String, action: () -> Unit) {
    if (AuthManager.isLoggedIn()) {
        action()
        return
    }
    val activity = UiUtils.findActivity(this) as? FragmentActivity ?: return
    val intent = Intent(activity, LoginActivity::class.java).putExtra("from", from)
    LoginActionHelper.startForResult(activity, intent) {
        it.consume()
        action()
    }
}
