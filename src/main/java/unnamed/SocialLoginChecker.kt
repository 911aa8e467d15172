package unnamed

import android.app.Activity
import cn.melbezo.frodo.social.SocialPlatform

/**
 * Whether a social sign-in can be offered: its platform is registered and usable on this device
 * (for Google, Play services answer; for Facebook, the SDK is set up).
 */
object SocialLoginChecker {
    @JvmStatic
    fun isEnabled(activity: Activity, platform: SocialPlatform): Boolean {
        return SocialRegistry.getPlatform(platform)?.isAvailable(activity) == true
    }
}
