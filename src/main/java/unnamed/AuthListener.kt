package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import org.json.JSONObject

/**
 * Outcome of a third-party sign-in: the account data (openid, access_token, open_type, ...), a
 * failure message, or the user's cancel.
 */
interface AuthListener {
    fun onAuthSuccess(platform: SocialPlatform, data: JSONObject)

    fun onAuthFailure(platform: SocialPlatform, message: String)

    fun onAuthCancel(platform: SocialPlatform)
}
