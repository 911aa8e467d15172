/*
 * Share callback that logs a success string on completion, and on failure logs the platform and
 * exception as an error plus a debug message.
 */
package com.garnenix.us.maga.app

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import unnamed.Logger
import unnamed.SocialAuthCallback

class ShareListener : SocialAuthCallback {

    override fun onComplete(platform: SocialPlatform) {
        logDebug(this, getStringRes(R.string.frodo_social_success_share))
    }

    /**
     * Both the platform and the exception go into the error log line through string templates.
     */
    override fun onError(platform: SocialPlatform, error: SocialException) {
        Logger.error("SocialApi", "platform_type:$platform  err_msg:$error")
        logDebug(
            this,
            getStringRes(R.string.frodo_social_err_share)
        )
    }
}
