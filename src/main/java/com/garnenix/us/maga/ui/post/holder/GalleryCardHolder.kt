/*
 * Binds one picked LocalMedia in the publish gallery: it loads the image, tags it as gif, long
 * image, video or plain image, and wires the delete and preview taps. Deleting removes the item
 * through the shared adapter, then refreshes the trailing add tile, whose enabled flag depends on
 * whether the list still starts with real media.
 */
package com.garnenix.us.maga.ui.post.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.ItemGalleryImageBinding
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia

import unnamed.BooleanHolder
import unnamed.CollectionUtil
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.ListFactory

class GalleryCardHolder(view: View) : FlowHolder<LocalMedia>(view) {

    private val binding = ItemGalleryImageBinding.bind(view)

    override fun onBindData(data: LocalMedia) {
        val longImage = Media.isExtremelyTall(
            ImageSource(
                data.width,
                data.height,
                ListFactory.listOf(data.path)
            )
        )
        val gifImage = data.mimeType.contains("gif", ignoreCase = true)
        val isVideo = data.mimeType.contains("video",ignoreCase = true)
        ImageLoader.loadImage(binding.image, data.getDisplayPath(), dp2px(10f))
        // The checks run in order, so a gif that is also extremely tall shows as Gif, and a tall
        // video shows as LongImage rather than Video.
        binding.image.setImageType(
            if(gifImage) GridImageType.Gif else if(longImage) GridImageType.LongImage else if(isVideo) GridImageType.Video else GridImageType.Image,
            if(isVideo && data.duration / 1000 > 0) DateFormatter.formatDuration(data.duration/1000) else "",
            GridType.Publish
        )
        binding.delete.setOnClickListener { _ ->
            adapter.itemRemoved(data)
            if (!adapter.list.isNullOrEmpty()) {
                // the trailing "add" item is only enabled while real media remain
                val lastItem = adapter.list.last() as? BooleanHolder
                if(lastItem != null){
                    // Index 0 is the add tile itself only when every media item has been removed.
                    lastItem.enabled = adapter.getItem(0) !is BooleanHolder
                    adapter.notifyItemChanged(adapter.list.size - 1)
                }
            }
        }

        itemView.setOnClickListener { _ ->
            val activity = context as? PublishActivity
            activity?.dismissKeyboard()
            PreviewImageAdapter.previewLocalMedia(itemView, CollectionUtil.singletonList(data))
        }
    }

    override fun onUpdateData(data: LocalMedia): Boolean {
        return false
    }
}
