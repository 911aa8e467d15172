/*
 * Recycler view holder for a single emoji: bindItem gets the emoji's drawable in the item's
 * context and sets it on the bound image view.
 */
package com.garnenix.us.maga.ui.message.view

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutEmojiHolderBinding
import com.garnenix.us.maga.ui.widget.list.AbsViewHolder
import com.vanniktech.emoji.emoji.Emoji

class EmojiHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    AbsViewHolder(parent, layoutRes) {

    companion object {
        const val LAYOUT = R.layout.layout_emoji_holder
    }

    /**
     * bind needs the inflated layout to contain the views this binding expects, so layoutRes
     * should be LAYOUT or a layout with the same ids.
     */
    val binding = LayoutEmojiHolderBinding.bind(itemView)

    fun bindItem(emoji: Emoji) {
        binding.image.setImageDrawable(emoji.getDrawable(itemView.context))
    }
}
