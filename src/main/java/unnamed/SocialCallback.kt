package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import org.json.JSONObject

/**
 * The outcome of a sign-in through XCSocial: the platform's account fields (openid, access_token,
 * open_type, ...) on success, a message on error, or a cancel.
 */
interface SocialCallback {
    fun onComplete(platform: SocialPlatform, extra: JSONObject?)

    fun onError(platform: SocialPlatform, errMsg: String)

    fun onCancel(platform: SocialPlatform)
}
