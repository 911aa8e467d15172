/*
 * Binds one picked LocalMedia into a publish grid cell: it loads the display image, classifies the
 * media by MIME type and wires the delete and preview taps. Binding writes the class back into the
 * media's own type field, so any code reading that object later sees 3 for GIF, 1 for video and 2
 * for anything else.
 */
package com.garnenix.us.maga.ui.share.publish

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.bun.miitmdid.R
import com.garnenix.us.maga.databinding.LayoutGalleryShareHolderBinding
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.DateFormatter
import unnamed.ImageLoader
import unnamed.ListFactory

class GalleryShareHolder(view: View) : FlowHolder<LocalMedia>(view) {
    private var binding: LayoutGalleryShareHolderBinding = LayoutGalleryShareHolderBinding.bind(view)

    override fun onBindData(data: LocalMedia) {
        ImageLoader.loadImage(binding.image, data.getDisplayPath(), dp2px(10f))
        // GIF is tested before video and neither check cares about case, so a MIME type containing
        // "gif" is never treated as video.
        if(data.mimeType.contains("gif", true)){
            data.type = 3
            binding.image.setImageType(GridImageType.Gif)
        }else if(data.mimeType.contains("video", true)){
            data.type = 1
            // The duration is divided by 1000 before formatting, so 65000 becomes 65.
            binding.image.setImageType(GridImageType.Video, DateFormatter.formatDuration(data.duration / 1000), GridType.Publish)
        }else{
            data.type = 2
        }
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.delete -> {
                    adapter.itemRemoved(data)
                }
                R.id.image -> {
                    // The preview gets a one-item list holding only this media.
                    PreviewImageAdapter.previewLocalMedia(itemView, ListFactory.listOf(data))
                }
            }
        }
        binding.delete.setOnClickListener(listener)
        binding.image.setOnClickListener(listener)
    }

    override fun onUpdateData(data: LocalMedia): Boolean {
        return false
    }

}
