package unnamed

import com.vanniktech.emoji.emoji.Emoji

/** Taps on the chat's emoji panel: an emoji to insert, or the delete key. */
interface EmojiPanelListener {
    fun onEmojiSelected(emoji: Emoji)
    fun onDelete()
}
