/*
 * Shares a web page's title and description as an SMS draft through a system chooser. The outcome
 * is reported through an optional callback, and initialization needs no setup.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri

import cn.melbezo.frodo.social.R
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

class SmsShareHandler : SocialShareHandler {

    override val targetPackage: String
        get() = "com.android.mms"

    override fun initialize(application: Application, meta: ShareMeta) {}

    override fun shareWebPage(
        platform: SocialPlatform,
        activity: Activity,
        webMedia: ShareMiniProgramContent,
        callback: SocialAuthCallback?,
    ) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            val builder = StringBuilder()
            val title = webMedia.title
            val desc = webMedia.description
            // The body is the title plus a newline, then the description, so title "A" with a null
            // description gives "A\n".
            if (!title.isNullOrEmpty()) {
                builder.append(title).append("\n")
            }

            if (!desc.isNullOrEmpty()) {
                builder.append(desc)
            }
            intent.putExtra("sms_body", builder.toString())
            // The intent is pinned to the messaging package only when isAvailable allows it;
            // otherwise any SMS app can handle it.
            if (isAvailable(activity)) {
                intent.setPackage(targetPackage)
            }
            activity.startActivity(
                Intent.createChooser(
                    intent, activity.getString(R.string.share_to)
                )
            )
            // This runs as soon as the chooser starts, so it reports a launched share, not a sent
            // message.
            callback?.onComplete(platform)
        } catch (e: Throwable) {
            // Any Throwable is printed and then reported as one generic SocialException.
            e.printStackTrace()
            callback?.onError(platform, SocialException("Sorry! Share failed"))
        }
    }
}
