/*
 * Grid adapter for review images. For each cell it picks the badge type, the duration label and a
 * rounded thumbnail. A click opens MediaActivity over all images, giving each one the on-screen
 * rect of its cell, and then prefetches the original URLs. report and extra are sent with the
 * intent, and bindReview copies review identifiers onto an Image.
 */
package com.garnenix.us.maga.ui.media.image

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.widget.ImageView
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridItemView
import com.garnenix.us.maga.ui.widget.grid.GridType
import org.json.JSONObject
import unnamed.DateFormatter
import unnamed.GridImageAdapter
import unnamed.ImageLoader
import unnamed.ImageNetwork

class ReviewImageAdapter : GridImageAdapter<Image>() {

    /**
     * Set to an empty JSONObject on the first click if still null, so every launch includes a
     * report extra.
     */
    var report: JSONObject? = null
    /**
     * Sent to MediaActivity as the "__intent_extra" value.
     */
    var extra: String = ""

    fun setFlag(flag: Boolean) {
    }

    /**
     * Labels the overflow cell with the hidden count; 12 images with 9 shown gives "3+".
     */
    override fun onShowMoreCount(imageView: GridItemView, number: Int, size: Int) {
        val diff = size - number
        imageView.setImageType(
            GridImageType.Text,
            "$diff+"
        )
        imageView.postInvalidate()
    }

    override fun onDisplayImage(imageView: GridItemView, rect: Rect, image: Image) {
        val longImage = image.isLongPic()
        val isGif = "gif".equals(image.fmt, true)
        val isVideo = image.video?.sources != null
        // Video takes priority over gif, and gif over long image; an image counts as video when
        // its video has non-null sources.
        val imageType = when {
            isVideo -> {
                GridImageType.Video
            }
            isGif -> {
                GridImageType.Gif
            }
            longImage -> {
                GridImageType.LongImage
            }
            else -> {
                GridImageType.Image
            }
        }
        // Only videos with a positive duration get a time label; all others get an empty string.
        val extraText: String = if (!isVideo) {
            ""
        } else {
            val duration = image.video?.duration ?: 0L
            if (duration > 0) DateFormatter.formatDuration(duration) else ""
        }
        imageView.setImageType(imageType, extraText, GridType.SubReview)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val thumb = image.getThumbUrl()
        // Uses the thumbnail first, then the origin URL, then the empty Uri string.
        val url = thumb ?: image.originUrl ?: Uri.EMPTY.toString()
        // A 6dp corner radius converted with the system display metrics.
        val dp6 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        ImageLoader.loadRounded(imageView, rect.width(), rect.height(), url, dp6)
    }

    override fun onItemImageClick(
        imageView: GridItemView,
        position: Int,
        urls: List<Image>,
        imageViews: List<GridItemView>,
    ) {
        super.onItemImageClick(imageView, position, urls, imageViews)
        val context = imageView.context
        // Copied into an ArrayList for the Parcelable extra; the Image objects are shared, so
        // drawRect changes show on the caller's list.
        val medias = ArrayList(urls)
        val list = ArrayList<Uri>()
        val emptyRect = Rect()
        // Images beyond the shown cells reuse the last cell's rect; with 9 views and 12 images,
        // images 9 to 11 get view 8's rect.
        medias.forEachIndexed { index, image ->
            if (index < imageViews.size) {
                val view = imageViews[index]
                val position = IntArray(2)
                view.getLocationOnScreen(position)
                val rect = Rect(
                    position[0],
                    position[1],
                    position[0] + view.width,
                    position[1] + view.height
                )
                image.drawRect.set(rect)
                emptyRect.set(rect)
            } else {
                image.drawRect.set(emptyRect)
            }
            // Only images with an origin are added to the prefetch list.
            if (image.origin != null) {
                list.add(Uri.parse(image.origin!!.firstUrl))
            }
        }
        val first: Int = position
        if (report == null) {
            report = JSONObject()
        }
        val intent = Intent(context, MediaActivity::class.java)
        intent.putParcelableArrayListExtra("__intent_list", medias)
        intent.putExtra("__intent_index", first)
        intent.putExtra("__intent_extra", extra)
        report?.let { intent.putExtra("__intent_report", it.toString()) }
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }
        // Prefetching starts after the viewer launch, so the launch is not delayed.
        ImageNetwork.prefetch(*list.toTypedArray())
    }

    companion object {

        /**
         * A null image does nothing, and a null review leaves the image unchanged.
         */
        fun bindReview(review: Review?, image: Image?) {
            if (image == null) {
                return
            }
            review?.run {
                image.pid = pid
                image.reviewMid = memberId
                image.rid = reviewId
            }
        }
    }
}
