/*
 * Shows the gallery's add tile, with the colored icon when its BooleanHolder is enabled and the
 * gray icon otherwise.
 */
package com.garnenix.us.maga.ui.post.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ItemGalleryAddImageBinding
import com.garnenix.us.maga.getDrawableCompat

import unnamed.BooleanHolder

class GalleryAddHolder(view: View) : FlowHolder<BooleanHolder>(view) {

    private val binding = ItemGalleryAddImageBinding.bind(view)

    override fun onBindData(data: BooleanHolder) {
        // GalleryCardHolder's delete handler flips enabled and notifies the adapter, which rebinds
        // this tile.
        binding.image.setImageDrawable(getDrawableCompat(if(data.enabled)R.drawable.ic_gallery_add else R.drawable.ic_gallery_add_gray))
    }

    override fun onUpdateData(data: BooleanHolder): Boolean {
        return false
    }
}
