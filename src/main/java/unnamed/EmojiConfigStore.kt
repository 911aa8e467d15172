package unnamed

/**
 * The remote config's "emoji" map, kept for the app.
 */
class EmojiConfigStore private constructor() {

    @Volatile
    private var emojis: Map<String, String>? = null

    fun setEmojis(emojis: Map<String, String>?) {
        this.emojis = emojis
    }

    companion object {
        private val instance = EmojiConfigStore()

        @JvmStatic
        fun getInstance(): EmojiConfigStore = instance
    }
}
