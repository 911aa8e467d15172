/*
 * Shows a list of emoji in a RecyclerView and reports each tap to the given EmojiPanelListener.
 * The list starts as the first category from EmojiManager, and initList can replace it later.
 */
package com.garnenix.us.maga.ui.message.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.vanniktech.emoji.emoji.Emoji
import unnamed.EmojiManager
import unnamed.EmojiPanelListener

class PanelEmojiAdapter(val listener: EmojiPanelListener) :
    RecyclerView.Adapter<EmojiHolder>() {
    private val list = arrayListOf<Emoji>()

    init {
        val emojiList = EmojiManager.getInstance().categories[0].emojis.toList()
        list.clear()
        list.addAll(emojiList)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The old count is reported as removed right after clearing, and the new items as inserted
     * after adding, so each notification matches the backing list at that moment.
     */
    fun initList(list: ArrayList<Emoji>) {
        val oldCount = itemCount
        this.list.clear()
        notifyItemRangeRemoved(0, oldCount)
        this.list.addAll(list)
        notifyItemRangeInserted(0, list.size)
    }

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        val emo = list[position]

        holder.bindItem(emo)
        // The click listener is set again on every bind, so a recycled holder reports the emoji it
        // currently shows, not one it showed earlier.
        holder.binding.parent.setOnClickListener {
            listener.onEmojiSelected(emo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
        return EmojiHolder(parent, R.layout.layout_panel_emoji_item)
    }
}
