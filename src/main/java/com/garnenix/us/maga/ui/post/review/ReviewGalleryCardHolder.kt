/*
 * Renders one selected local media file as a numbered card in the review gallery, with a rounded
 * thumbnail, a type badge, and a delete button that removes the card from its adapter.
 */
package com.garnenix.us.maga.ui.post.review

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.ItemReviewGalleryImageBinding
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia

import unnamed.CollectionUtil
import unnamed.DateFormatter
import unnamed.ImageLoader

class ReviewGalleryCardHolder(view: View) : FlowHolder<LocalMedia>(view) {
    private var binding: ItemReviewGalleryImageBinding = ItemReviewGalleryImageBinding.bind(view)
    override fun onBindData(data: LocalMedia) {
        val isTallImg = Media.isExtremelyTall(
            ImageSource(
                data.width, data.height, CollectionUtil.listOf(data.path)
            )
        );
        val isGif = data.mimeType.contains("gif", true)
        val isVideo = data.mimeType.contains("video", true);
        binding.image.let { imgView ->
            ImageLoader.loadRoundImage(imgView, data.extraPath ?: data.getDisplayPath(), dp2px(4f), false);
            // Badge precedence: a GIF wins over an extremely tall image, which wins over video, so
            // a tall GIF still shows as GIF.
            val type = if (isGif) {
                GridImageType.Gif
            } else if(isTallImg) {
                GridImageType.LongImage
            } else if(isVideo) {
                GridImageType.Video
            } else {
                GridImageType.Image
            }
            // Integer division by 1000 turns 65000 into 65, and anything under 1000 into 0, which
            // leaves the duration text empty.
            val duration = data.duration / 1000
            val durationText = if (isVideo && duration > 0L) {
                DateFormatter.formatDuration(duration)
            } else ""
            imgView.setImageType(type, durationText, GridType.ReviewPublish)
        }
        binding.delete.setOnClickListener {
            adapter.itemRemoved(position)
        }
        // clicks on the card itself are consumed and ignored
        itemView.setOnClickListener {

        }
        // The shown index is 1-based, so the card at position 0 reads 1.
        binding.labelIndex.setText("${position + 1}")
    }

    override fun onUpdateData(data: LocalMedia): Boolean {
        return false
    }
}
