package unnamed

import android.app.Activity
import cn.melbezo.frodo.social.SocialPlatform
import org.json.JSONObject

/**
 * Signs in through a third-party platform set up in [SocialRegistry]: starts the platform's
 * sign-in from the activity and hands its outcome (the account fields, an error or a cancel) to
 * the callback. The platform's answer comes back through the activity's results (ShareRouter).
 */
object XCSocial {

    @JvmStatic
    fun intent(activity: Activity, platform: SocialPlatform, callback: SocialCallback) {
        val handler = SocialRegistry.getPlatform(platform)
        if (handler == null) {
            callback.onError(platform, "$platform is not set up")
            return
        }
        try {
            handler.login(activity, platform, object : AuthListener {
                override fun onAuthSuccess(platform: SocialPlatform, data: JSONObject) {
                    callback.onComplete(platform, data)
                }

                override fun onAuthFailure(platform: SocialPlatform, message: String) {
                    callback.onError(platform, message)
                }

                override fun onAuthCancel(platform: SocialPlatform) {
                    callback.onCancel(platform)
                }
            })
        } catch (e: Exception) {
            callback.onError(platform, e.message.toString())
        }
    }
}
