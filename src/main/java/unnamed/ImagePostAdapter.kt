/*
 * Post image grid adapter that labels each tile by media kind and loads its thumbnail.
 * onDisplayImage picks the tile type and builds a duration label for videos. It then asks
 * ImageLoader to fetch the image at the tile's pixel size, with 6dp rounding when roundCorners is
 * set. The more-count hook shows the number of hidden images as text on the last visible tile.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView

import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridItemView
import com.garnenix.us.maga.ui.widget.grid.GridType

class ImagePostAdapter : MagaPostImageAdapter() {
    override fun onShowMoreCount(gridItemView: GridItemView, visibleCount: Int, totalCount: Int) {
        // With 9 images in total and 6 visible, the tile reads "+3".
        gridItemView.setImageType(GridImageType.Text, "+${(totalCount - visibleCount)}")
        gridItemView.postInvalidate()
    }

    companion object {
        /**
         * Copies the post, member and review ids from the review onto the image; a null image or a
         * null review leaves the image unchanged.
         */
        fun applyReview(review: Review?, image: Image?) {
            if (image == null) return
            if (review != null) {
                image.pid = review.pid
                image.reviewMid = review.memberId
                image.rid = review.reviewId
            }
        }
    }

    override fun onDisplayImage(imageView: GridItemView, rect: Rect, image: Image) {
        val longPic = image.isLongPic()
        val gif = image.isGif()
        val video = image.isVideo();
        // Video takes precedence over GIF, and GIF over long picture, so an image flagged as both
        // video and GIF is shown as video.
        val imageType = if (video) GridImageType.Video else if (gif) GridImageType.Gif else
            if (longPic) GridImageType.LongImage else GridImageType.Image
        val imageMarkText = if (video) {
            val videoDuration = image.video?.duration ?: 0L
            // A missing or non-positive duration leaves the mark text empty.
            if (videoDuration > 0) DateFormatter.formatDuration(videoDuration)
            else ""
        } else ""
        imageView.setImageType(imageType, imageMarkText, GridType.GodReview, UiUtils.formatDuration(image.videoDuration() * 1000))

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // Falls back from the thumbnail to the origin URL, then to Uri.EMPTY's string, so the
        // loader always receives a non-null value.
        val url = image.getThumbUrl() ?: image.originUrl ?: Uri.EMPTY.toString()
        val roundingRadius = if (roundCorners) {
            // 6dp is converted with the system display density, not the view's own resources.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        } else 0

        ImageLoader.instance.loadWithSize(
            imageView,
            rect.width(),
            rect.height(),
            url,
            roundingRadius
        )
    }
}
