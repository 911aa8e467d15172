/*
 * Shares links, images and videos to Facebook by building Facebook SDK share content from the
 * app's share models and showing a ShareDialog over the given activity in AUTOMATIC mode. Only the
 * web-page path checks canShow and reports problems to the callback. The image and video paths
 * show the dialog directly. For images and videos, a non-empty UriListSource adds one medium per
 * URI; any other source uses the content's single uri.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.net.Uri
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog

class FacebookSocialPlatform : SocialShareHandler {
    /**
     * Takes nothing from the application or ShareMeta; the body is empty.
     */
    override fun initialize(application: Application, meta: ShareMeta) {
    }

    /**
     * Android package name of the Facebook app that this handler targets.
     */
    override val targetPackage: String get() = "com.facebook.katana"

    override fun shareWebPage(
        platform: SocialPlatform,
        activity: Activity,
        webMedia: ShareMiniProgramContent,
        callback: SocialAuthCallback?
    ) {
        try {
            // Uri.parse and every builder run inside the try, so any exception they throw reaches
            // the callback as a SocialException instead of propagating.
            val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(webMedia.url))
                    .setContentTitle(webMedia.title)
                    .setShareHashtag(ShareHashtag.Builder().setHashtag(webMedia.hashtag).build())
                    .setImageUrl(webMedia.imageUri)
                    .build()
            val shareDialog = ShareDialog(activity)
            // The dialog is shown only when canShow returns true; otherwise the callback receives
            // an error.
            if (shareDialog.canShow(content, ShareDialog.Mode.AUTOMATIC)) {
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
            } else {
                callback?.onError(platform, SocialException("Sorry! Share failed"))
            }
        } catch (e: Exception) {
            callback?.onError(platform, SocialException(e))
        }
    }

    override fun isAvailable(activity: Activity): Boolean {
        return super.isAvailable(activity)
    }

    override fun shareImage(
        platform: SocialPlatform,
        activity: Activity,
        imageMedia: ShareFileContent,
        callback: SocialAuthCallback?
    ) {
        val shareMediaBuilder = ShareMediaContent.Builder()
        val shareMedia = imageMedia.source
        // A UriListSource with at least one URI adds one photo per URI in list order. An empty
        // list, or any other source, falls back to imageMedia.uri.
        if (shareMedia is UriListSource && shareMedia.uris.isNotEmpty()) {
            shareMedia.uris.forEach {
                shareMediaBuilder.addMedium(SharePhoto.Builder()
                    .setImageUrl(it)
                    .build())
            }
        } else {
            shareMediaBuilder.addMedium(SharePhoto.Builder()
                .setImageUrl(imageMedia.uri)
                .build())
        }
        val shareDialog = ShareDialog(activity)
        // Unlike shareWebPage, this has no canShow check and no try, so exceptions from building
        // or showing go to the caller.
        shareDialog.show(shareMediaBuilder.build(), ShareDialog.Mode.AUTOMATIC)
    }

    override fun shareVideo(
        platform: SocialPlatform,
        activity: Activity,
        videoMedia: ShareWebContent,
        callback: SocialAuthCallback?
    ) {
        val shareMediaBuilder = ShareMediaContent.Builder()
        val shareMedia = videoMedia.source
        // Uses the same fallback rule as shareImage, but each medium is a video set through
        // setLocalUrl.
        if (shareMedia is UriListSource && shareMedia.uris.isNotEmpty()) {
            shareMedia.uris.forEach {
                shareMediaBuilder.addMedium(ShareVideo.Builder().setLocalUrl(it).build())
            }
        } else {
            shareMediaBuilder.addMedium(ShareVideo.Builder().setLocalUrl(videoMedia.uri).build())
        }
        val shareDialog = ShareDialog(activity)
        shareDialog.show(shareMediaBuilder.build(), ShareDialog.Mode.AUTOMATIC)
    }
}
