package unnamed

import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * The emoji set of the review input: the served Google set.
 */
class EmojiProvider private constructor() : com.vanniktech.emoji.EmojiProvider {
    private val google = GoogleEmojiProvider()

    override fun getCategories(): Array<EmojiCategory> = google.categories

    companion object {
        private val instance = EmojiProvider()

        @JvmStatic
        fun getInstance(): EmojiProvider = instance
    }
}
