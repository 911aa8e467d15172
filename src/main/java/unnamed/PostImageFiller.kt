/*
 * Points the first image's aspect240 entry at a better URL. It uses the first image's first
 * original URL, or the first video cover URL if there is none. Only images[0] is touched.
 */
package unnamed

import android.text.TextUtils
import com.garnenix.us.maga.storage.sqlite.MessageLike

object PostImageFiller {
    fun fillImageSource(messageLike: MessageLike?) {
        val post = messageLike?.post
        val images = post?.getImages()
        // A null message, post or image list, or an empty list, leaves everything unchanged.
        if (images.isNullOrEmpty()) {
            return
        }
        //这里获取图片原始的URL，目前只支持一张图片
        var imageUrl = images[0].imageDataList?.origin?.urls?.get(0)
        // A null or empty original URL falls through to the video cover branch.
        if (!TextUtils.isEmpty(imageUrl)) {
            val defaultSource = images[0].imageDataList?.aspect240
            // Replaces aspect240's URL list with a one-element list; nothing happens if aspect240
            // is null.
            defaultSource?.let { defaultSource.urls = mutableListOf(imageUrl!!) }
        } else {
            //查看是否有视频的封面
            var videoUrl = images[0].video?.coverUrls?.get(0)
            // If the cover URL is also null or empty, nothing is changed.
            if (!TextUtils.isEmpty(videoUrl)) {

                //这里填充视频封面的URL到imageDataList 里面默认URL里面
                val aspect240 = images[0].imageDataList?.aspect240
                aspect240?.let { aspect240.urls = mutableListOf(videoUrl!!) }
            }

        }
    }
}
