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
     * Nothing to set up; application and meta are ignored.
     */
    override fun initialize(application: Application, meta: ShareMeta) {
    }

    override val targetPackage: String get() = "com.facebook.katana"

    override fun shareWebPage(
        platform: SocialPlatform,
        activity: Activity,
        webMedia: ShareMiniProgramContent,
        callback: SocialAuthCallback?
    ) {
        // Exceptions from building the link content or showing the dialog reach the callback
        // instead of propagating.
        try {
            val content = ShareLinkContent.b()
                    .h(Uri.parse(webMedia.url))
                    .s(webMedia.title)
                    .m(ShareHashtag.b().e(webMedia.hashtag).b())
                    .l(webMedia.imageUri)
                    .r()
            val shareDialog = ShareDialog(activity)
            // The dialog is shown only when p returns true; otherwise the callback receives an
            // error.
            if (shareDialog.p(content, ShareDialog.Mode.AUTOMATIC)) {
                shareDialog.w(content, ShareDialog.Mode.AUTOMATIC)
            } else {
                // The callback is optional, so with a null callback a refused share passes
                // silently.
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
        val shareMediaBuilder = ShareMediaContent.b()
        val shareMedia = imageMedia.source
        // An empty list or any other source falls back to the single uri, so the content always
        // holds at least one photo.
        if (shareMedia is UriListSource && shareMedia.uris.isNotEmpty()) {
            shareMedia.uris.forEach {
                shareMediaBuilder.o(SharePhoto.b()
                    .q(it)
                    .i())
            }
        } else {
            shareMediaBuilder.o(SharePhoto.b()
                .q(imageMedia.uri)
                .i())
        }
        val shareDialog = ShareDialog(activity)
        // Unlike shareWebPage, nothing here is checked or caught, and callback is never invoked.
        shareDialog.w(shareMediaBuilder.p(), ShareDialog.Mode.AUTOMATIC)
    }

    override fun shareVideo(
        platform: SocialPlatform,
        activity: Activity,
        videoMedia: ShareWebContent,
        callback: SocialAuthCallback?
    ) {
        val shareMediaBuilder = ShareMediaContent.b()
        val shareMedia = videoMedia.source
        // Same fallback as shareImage: without a non-empty uri list, the single uri becomes the
        // only video.
        if (shareMedia is UriListSource && shareMedia.uris.isNotEmpty()) {
            shareMedia.uris.forEach {
                shareMediaBuilder.o(ShareVideo.b().i(it).f())
            }
        } else {
            shareMediaBuilder.o(ShareVideo.b().i(videoMedia.uri).f())
        }
        val shareDialog = ShareDialog(activity)
        shareDialog.w(shareMediaBuilder.p(), ShareDialog.Mode.AUTOMATIC)
    }
}
