package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils

/**
 * Counts the posts the user liked, in the Usage preferences ("post_like_count").
 */
object LikeTracker {
    private const val KEY = "post_like_count"

    @JvmStatic
    fun onLike() {
        val prefs = UiUtils.getPreferences(MagaSharedPreferences.Usage)
        prefs.edit().putInt(KEY, prefs.getInt(KEY, 0) + 1).apply()
    }
}
