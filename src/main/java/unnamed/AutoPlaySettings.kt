package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils

/**
 * Feed video autoplay mode, kept in the Config preferences: 0 always, 1 on Wi-Fi only, 2 off.
 */
object AutoPlaySettings {
    private const val KEY_MODE = "auto_play_mode"

    @JvmStatic
    fun getMode(): Int = UiUtils.getPreferences(MagaSharedPreferences.Config).getInt(KEY_MODE, 0)

    @JvmStatic
    fun setMode(mode: Int) {
        UiUtils.getPreferences(MagaSharedPreferences.Config).edit().putInt(KEY_MODE, mode).apply()
    }

    /**
     * Whether the autoplay limit is in force on the current network (mode 2, or mode 1 off Wi-Fi):
     * the feed then starts no video by itself and pauses a started one once it scrolls away.
     */
    @JvmStatic
    fun isEnabled(): Boolean = when (getMode()) {
        0 -> false
        1 -> NetworkType.current() != NetworkType.WIFI
        else -> true
    }
}
