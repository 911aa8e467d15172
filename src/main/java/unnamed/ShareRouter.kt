package unnamed

import android.content.Intent

/**
 * Hands what comes back to an activity to the sign-in platforms, which keep only their own.
 */
object ShareRouter {

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SocialRegistry.all().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * A result delivered as a new intent; the callback stays with the activity for the share
     * outcome.
     */
    @JvmStatic
    fun handleNewIntent(intent: Intent?, callback: SocialAuthCallback) {
        SocialRegistry.all().forEach { it.onNewIntent(intent) }
    }
}
