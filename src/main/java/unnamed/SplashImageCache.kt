package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils

/**
 * Keeps, in the Splash preferences, which splash image was shown last and how often it has been
 * shown today.
 */
class SplashImageCache private constructor() {

    fun record(id: Int) {
        val prefs = UiUtils.getPreferences(MagaSharedPreferences.Splash)
        val today = SplashAdUtils.isSameDay(prefs.getLong(KEY_TIME, 0L), System.currentTimeMillis())
        val count = if (today && prefs.getInt(KEY_ID, 0) == id) prefs.getInt(KEY_COUNT, 0) else 0
        prefs.edit()
            .putInt(KEY_ID, id)
            .putInt(KEY_COUNT, count + 1)
            .putLong(KEY_TIME, System.currentTimeMillis())
            .apply()
    }

    companion object {
        private const val KEY_ID = "key_splash_shown_id"
        private const val KEY_COUNT = "key_splash_shown_count"
        private const val KEY_TIME = "key_splash_shown_time"

        @JvmStatic
        val instance: SplashImageCache by lazy { SplashImageCache() }
    }
}
