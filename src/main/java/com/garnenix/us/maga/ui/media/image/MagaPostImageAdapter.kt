/*
 * Feeds images to a grid widget and opens the full-screen media viewer from it. onDisplayImage
 * tags each cell with a type badge and loads its thumbnail. onItemImageClick and jumpToMediaDetail
 * store each image's on-screen rectangle in drawRect, then pack the images, start index, extra
 * string and optional report JSON into an Intent for MediaActivity. They start the viewer and then
 * prefetch the originals. The companion helpers copy post or review identifiers onto images and
 * size a single-image grid; setExtras must run before a click for its values to reach the viewer.
 */
package com.garnenix.us.maga.ui.media.image

import android.app.ContextProvider
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridItemView
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView

import org.json.JSONObject

import unnamed.GridImageAdapter
import unnamed.ImageLoader
import unnamed.ImageNetwork
import unnamed.StatusBarHelper

open class MagaPostImageAdapter : GridImageAdapter<Image>() {

    companion object {
        /**
         * Only the first image's size sets the single-picture ratio limit and size. The list must
         * not be empty, since index 0 is read directly.
         */
        fun bindGridImage(gridImage: MagaGridImageView<*>, imageList: List<Image>) {
            val image = imageList[0]
            image?.let {
                val useMax =
                    UiUtils.fitAspectRatio(it.width, it.height)
                gridImage.setSinglePicMaxRatio(useMax)
                gridImage.setSingleImageSize(image.width, image.height)
            }
        }

        /**
         * Copies the author, download permission, post id and topic id from the post onto the
         * image. Does nothing if either argument is null.
         */
        fun bindPost(post: Post?, image: Image?) {
            image ?: return
            post?.let {
                image.apply {
                    postMid = it.memberId
                    postCanDownload = it.isDownloadable()
                    pid = it.postId
                    tid = it.topicId
                }
            }
        }

        /**
         * Copies the post id, author and review id from the review onto the image. Does nothing if
         * either argument is null.
         */
        fun bindReview(review: Review?, image: Image?) {
            image ?: return
            review?.let {
                image.apply {
                    pid = it.pid
                    reviewMid = it.memberId
                    rid = it.reviewId
                }
            }
        }
    }

    var roundCorners = true
    /**
     * Source tag sent as "__intent_extra"; it is written only through setExtras.
     */
    var extra: String = ""
        private set
    var report: JSONObject? = null

    /**
     * Labels the overflow cell with the number of hidden images, e.g. start 9 and end 12 give
     * "3+".
     */
    override fun onShowMoreCount(gridItemView: GridItemView, start: Int, end: Int) {
        val num = end - start
        gridItemView.setImageType(GridImageType.Text, "${num}+")
        gridItemView.postInvalidate()
    }

    override fun onItemImageClick(
        imageView: GridItemView,
        position: Int,
        list: List<Image>,
        imageViews: List<GridItemView>
    ) {
        super.onItemImageClick(imageView, position, list, imageViews)
        val context = imageView.context
        // 复制一份列表，避免改动传入的列表
        val images = ArrayList(list)
        var last = Rect()
        val urls = arrayListOf<Uri>()
        // An image with a visible cell gets that cell's screen rectangle. Images beyond the last
        // cell reuse the previous rectangle, so the viewer animates them from the last visible
        // cell.
        images.forEachIndexed { index, image ->
            if (index < imageViews.size) {
                val item = imageViews[index]
                val location = IntArray(2)
                item.getLocationOnScreen(location)
                val left = location[0]
                val top = getTopLocation(image, location, false)
                val right = left + item.width
                val bottom = top + item.height
                val rect = Rect(
                    left,
                    top,
                    right,
                    bottom
                )
                image.drawRect = rect
                last.set(rect)
            } else {
                image.drawRect = last
            }
            image.originUrl?.let {
                urls.add(Uri.parse(it))
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is added when the context is not inside an activity, because
        // Android requires it to start an activity from such a context.
        val intent = Intent(context, MediaActivity::class.java).apply {
            putParcelableArrayListExtra("__intent_list", images)
            putExtra("__intent_index", position)
            putExtra("__intent_extra", extra)
            report?.let {
                putExtra("__intent_report", it.toString())
            }
            if (UiUtils.findActivity(context) == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }

        // Prefetch of the original URLs starts only after the viewer is launched; images without
        // an originUrl are skipped.
        ImageNetwork.prefetch(*urls.toTypedArray())
    }

    /**
     * Turns a view's screen y into the viewer's top coordinate. Non-video images subtract half the
     * status bar height. Videos outside detail mode that are not taller than wide subtract the
     * full height, while taller videos and detail mode keep y. For example, with y 300 and a 60px
     * bar, an image gives 270 and a landscape video 240. Negative results clamp to 0, and a null
     * image returns y unchanged.
     */
    fun getTopLocation(image: Image?, location: IntArray, isDetail: Boolean = false): Int {
        var spaceHeight = location[1]
        return image?.let {
            if (it.isVideo()) {
                if (isDetail) {
                    spaceHeight = spaceHeight
                } else {
                    spaceHeight = if (it.width < it.height) spaceHeight else (spaceHeight - StatusBarHelper.statusBarHeight(
                        ContextProvider.get()
                    ))
                }
            } else {
                spaceHeight = spaceHeight  - StatusBarHelper.statusBarHeight(ContextProvider.get()) / 2
            }
            if (spaceHeight < 0) 0 else spaceHeight
        } ?: spaceHeight
    }

    /**
     * Single-image form of onItemImageClick: it measures imageView itself, passes isDetail on to
     * getTopLocation and always opens the viewer at index 0.
     */
    fun jumpToMediaDetail(
        imageView: View,
        list: Image,
        isDetail: Boolean = false
    ) {
        val context = imageView.context
        // 用传入的图片构造一个新列表
        val images = arrayListOf(list)
        var last = Rect()
        val urls = arrayListOf<Uri>()
        images.forEachIndexed { _, image ->
            val location = IntArray(2)
            imageView.getLocationOnScreen(location)
            val left = location[0]
            val top = getTopLocation(image, location, isDetail)
            val right = left + imageView.width
            val bottom = top + imageView.height
            val rect = Rect(
                left,
                top,
                right,
                bottom
            )
            image.drawRect = rect
            last.set(rect)
            image.originUrl?.let {
                urls.add(Uri.parse(it))
            }
        }
        val intent = Intent(context, MediaActivity::class.java).apply {
            putParcelableArrayListExtra("__intent_list", images)
            putExtra("__intent_index", 0)
            putExtra("__intent_extra", extra)
            report?.let {
                putExtra("__intent_report", it.toString())
            }
            if (UiUtils.findActivity(context) == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, null)
        } else {
            context.startActivity(intent)
        }

        ImageNetwork.prefetch(*urls.toTypedArray())
    }

    override fun onDisplayImage(
        imageView: GridItemView,
        rect: Rect,
        image: Image
    ) {
        val isLongPic = image.isLongPic()
        val isGif = image.isGif()
        val isVideo = image.isVideo()
        // GIF takes priority over long picture, long picture over video, and anything else is a
        // plain image.
        val type = when {
            isGif -> GridImageType.Gif
            isLongPic -> GridImageType.LongImage
            isVideo -> GridImageType.Video
            else -> GridImageType.Image
        }
        imageView.setImageType(type)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // 如果 Thumb 的地址为 null，则尝试用 Origin 的地址
        val url = image.getThumbUrl() ?: image.originUrl ?: Uri.EMPTY.toString()
        // 执行绑定
        val radius = if (roundCorners) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            Resources.getSystem().displayMetrics
        ).toInt() else 0
        // The corner radius is 6dp converted with the system display metrics, or 0 when
        // roundCorners is false. The target size comes from the grid's rect.
        ImageLoader.loadImage(imageView, rect.width(), rect.height(), url, radius)
    }

    /**
     * Sets the source tag and the report JSON for every later viewer launch; a null report leaves
     * out "__intent_report".
     */
    fun setExtras(from: String, report: JSONObject?) {
        extra = from
        this.report = report
    }
}
