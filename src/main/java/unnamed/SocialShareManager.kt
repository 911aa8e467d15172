package unnamed

import android.app.Activity
import cn.melbezo.frodo.social.SocialPlatform

/**
 * The share sheet's way to the social apps: each platform is its app's package, handed the
 * content through SocialShareHandler (the system share intent pinned to that package); Facebook
 * through its share SDK (FacebookSocialPlatform).
 */
object SocialShareManager {

    private fun handler(platform: SocialPlatform): SocialShareHandler = when (platform) {
        SocialPlatform.WhatsApp -> WhatsAppShareHandler()
        SocialPlatform.SMS -> SmsShareHandler()
        SocialPlatform.Snapchat -> SnapchatShareHandler()
        SocialPlatform.Facebook -> FacebookSocialPlatform()
        else -> object : SocialShareHandler {
            override val targetPackage: String = when (platform) {
                SocialPlatform.Messenger -> "com.facebook.orca"
                SocialPlatform.FacebookStory -> "com.facebook.katana"
                SocialPlatform.InsMedia, SocialPlatform.InsStory, SocialPlatform.InsLink -> "com.instagram.android"
                SocialPlatform.Telegram -> "org.telegram.messenger"
                else -> ""
            }
        }
    }

    fun isInstalled(activity: Activity, platform: SocialPlatform): Boolean {
        val handler = handler(platform)
        return handler.targetPackage.isNotEmpty() && handler.isAvailable(activity)
    }

    fun share(activity: Activity, platform: SocialPlatform, content: ShareContent, listener: SocialAuthCallback?) {
        handler(platform).share(platform, activity, content, listener)
    }
}
