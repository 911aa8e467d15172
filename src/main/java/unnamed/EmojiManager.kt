package unnamed

import android.app.Application
import android.content.Context
import android.text.Spannable
import com.garnenix.us.maga.R
import com.vanniktech.emoji.EmojiUtils
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory

/**
 * The app's emoji set (CocoEmojiList, one category), installed into the emoji views and popup.
 */
class EmojiManager private constructor(val categories: Array<EmojiCategory>) {

    /**
     * True when the text is made of emoji only.
     */
    fun isEmoji(text: CharSequence?): Boolean {
        return !text.isNullOrEmpty() && EmojiUtils.isOnlyEmojis(text)
    }

    /**
     * Swaps the emoji in text for images of emojiSize pixels; with replace false the text is left
     * as it is.
     */
    fun replaceEmoji(context: Context, text: Spannable, emojiSize: Float, replace: Boolean) {
        if (!replace) return
        com.vanniktech.emoji.EmojiManager.getInstance().replaceWithImages(context, text, emojiSize)
    }

    private class CocoCategory(private val emojis: Array<Emoji>) : EmojiCategory {
        override fun getEmojis(): Array<Emoji> = emojis

        // The tab shows the first emoji of the set.
        override fun getIcon(): Int = emojis[0].resource

        override fun getCategoryName(): Int = R.string.emoji
    }

    companion object {
        @Volatile
        private var instance: EmojiManager? = null

        @JvmStatic
        @Synchronized
        fun init(app: Application) {
            if (instance != null) return
            val categories = arrayOf<EmojiCategory>(CocoCategory(arrayOf<Emoji>(*CocoEmojiList.getEmojis())))
            com.vanniktech.emoji.EmojiManager.install { categories }
            instance = EmojiManager(categories)
        }

        @JvmStatic
        fun getInstance(): EmojiManager {
            return instance ?: throw IllegalStateException("EmojiManager.init has not run")
        }
    }
}
