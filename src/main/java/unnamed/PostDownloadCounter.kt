package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils

/**
 * How many post media downloads the user has started, kept in the Usage preferences.
 */
object PostDownloadCounter {
    private const val KEY = "post_download_count"

    fun increment() {
        val prefs = UiUtils.getPreferences(MagaSharedPreferences.Usage)
        prefs.edit().putInt(KEY, prefs.getInt(KEY, 0) + 1).apply()
    }
}
