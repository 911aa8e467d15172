/*
 * Custom panel with a seven-column emoji grid backed by PanelEmojiAdapter and a delete button,
 * forwarding both kinds of tap to one EmojiPanelListener set through setPanelClickListener. The
 * layout is inflated into this view during property initialization, before any constructor body
 * runs. Each constructor path then wires the delete button and the grid exactly once.
 */
package com.garnenix.us.maga.ui.message.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPanelLayoutEmojiBinding
import com.vanniktech.emoji.emoji.Emoji
import unnamed.EmojiPanelListener

@SuppressLint("InflateParams")
class PanelLayoutEmoji : ConstraintLayout {
    private var binding: LayoutPanelLayoutEmojiBinding? = LayoutPanelLayoutEmojiBinding.bind(
        View.inflate(context, R.layout.layout_panel_layout_emoji, this)
    )
    private var listener: EmojiPanelListener? = null

    companion object {
        private const val SPAN_COUNT = 7
    }

    constructor(context: Context) : super(context) {
        initClick()
        initList()
    }

    /**
     * Delegates to the three-argument constructor with a default style of 0, so setup runs only in
     * that constructor's body.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initClick()
        initList()
    }

    private fun initClick() {
        binding?.delete?.setOnClickListener {
            if (it.id == R.id.delete) {
                listener?.onDelete()
            }
        }
    }

    private fun initList() {
        binding?.emojiList?.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // This wrapper reads this.listener at tap time, so a listener set after construction still
        // receives emoji taps. Delete taps reach the panel only through the button wired in
        // initClick, so onDelete here is empty.
        binding?.emojiList?.adapter = PanelEmojiAdapter(object : EmojiPanelListener {
            override fun onEmojiSelected(emoji: Emoji) {
                listener?.onEmojiSelected(emoji)
            }

            override fun onDelete() {}

        })
    }

    fun setPanelClickListener(listener: EmojiPanelListener?) {
        this.listener = listener
    }

}
