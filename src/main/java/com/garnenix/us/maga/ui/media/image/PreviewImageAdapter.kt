/*
 * Turns member avatars and locally picked files into Image entities and opens them in the media
 * viewer. previewMember and previewLocalMedia each pass a single Image to
 * MagaPostImageAdapter.jumpToMediaDetail. openMedia and previewItems build a list and start
 * MediaActivity directly through intent extras. toPreviewImage is the shared conversion, and it
 * produces file URLs and, for videos, a single-quality source.
 */
package com.garnenix.us.maga.ui.media.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.upload.LocalMedia
import com.zhihu.matisse.internal.entity.Item
import unnamed.CollectionUtil
import unnamed.MatisseHelper
import unnamed.Md5Utils
import unnamed.WindowInsetHelper

object PreviewImageAdapter {

    fun previewMember(view: View, member: Member) {
        val drawRect = Rect()
        view.getGlobalVisibleRect(drawRect)
        view.run {
            // The cast fails with ClassCastException when the view's context is not itself an
            // Activity.
            val window = (context as Activity).window
            // Shift the visible rect up by the window inset height, if any
            val statusHeight =
                if (WindowInsetHelper.getInstance().hasInset(window)) WindowInsetHelper.getInstance().getInsetRect(window).height() else 0
            // Without a window inset the height is 0 and the rect is left unchanged.
            drawRect.top -= statusHeight
        }
        // When avatarUrls is null, both origin and small are null.
        val image = Image().apply {
            origin = member.avatarUrls?.origin
            small = member.avatarUrls?.aspectLow
            type = 2
            fmt = "jpg"
            forbidRecordReport = true
        }
        MagaPostImageAdapter().jumpToMediaDetail(view, image, true)
    }

    fun previewLocalMedia(
        view: View,
        media: List<LocalMedia>?
    ) {
        // Only a list of exactly one item is previewed; null, empty or multi-item lists are
        // ignored.
        if (media == null
            || media.size != 1
        ) {
            return
        }
        val image = toPreviewImage(media[0])
        MagaPostImageAdapter().jumpToMediaDetail(view, image, true)
    }

    fun toPreviewImage(localMedia: LocalMedia): Image {
        val image = Image().also {
            it.id = localMedia.mediaID
            it.origin = ImageSource(
                localMedia.width,
                localMedia.height,
                CollectionUtil.listOf("file:///" + localMedia.path)
            )
            it.small = it.origin
            it.isLocalFile = true
            // A LocalMedia type of 1 stays 1; any other value becomes 2.
            it.type = if (localMedia.type == 1) {
                1
            } else {
                2
            }
            // Checks the mime substrings in order, so a type containing "gif" wins over "video";
            // anything else counts as jpg.
            it.fmt = when {
                localMedia.mimeType.contains("gif") -> "gif"
                localMedia.mimeType.contains("video") -> "mp4"
                else -> "jpg"
            }

            // Only mp4 gets a Video, holding one quality with one URL whose uniqueKey is the MD5
            // of the file URL.
            if ("mp4" == it.fmt) {
                it.video = Video().also { video ->
                    video.duration = localMedia.duration
                    video.id = localMedia.mediaID
                    video.h = localMedia.height
                    video.w = localMedia.width
                    video.sources = ArrayList()
                    val list = VideoQualities()
                    list.urls = ArrayList()
                    val urls = Urls()
                    urls.url = "file:///" + localMedia.path
                    urls.uniqueKey = Md5Utils.md5(urls.url)
                    (list.urls as ArrayList<Urls>).add(urls)
                    (video.sources as ArrayList<VideoQualities>).add(list)
                }
            }
        }
        return image
    }

    fun openMedia(context: Context, medias: List<LocalMedia>) {
        val list = ArrayList<Image>()
        for (localMedia in medias) {
            // An item whose conversion throws is logged and skipped, so the list can be shorter
            // than medias.
            try {
                list.add(toPreviewImage(localMedia))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        val intent = Intent(context, MediaActivity::class.java)
        intent.putParcelableArrayListExtra("__intent_list", list)
        intent.putExtra("__intent_extra", "other")
        // Starting an activity from a context with no Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Converts Matisse selection items to LocalMedia and opens them all in the viewer.
     */
    fun previewItems(context: Context,  items: List<Item>) {
        openMedia(context, MatisseHelper.toLocalMedia(items))
    }
}
