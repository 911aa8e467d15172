/*
 * Callback pair that reports either a SocialException or completion for a given SocialPlatform.
 */
package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

interface SocialAuthCallback {
    fun onError(platform: SocialPlatform, e: SocialException)
    fun onComplete(platform: SocialPlatform)
}
