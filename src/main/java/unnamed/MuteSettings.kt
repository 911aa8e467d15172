package unnamed

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils

/**
 * The user's video mute choice from the playback settings (videos play with sound until it is
 * turned on, as the player starts) and whether the home mute guide was shown; kept in the Config
 * preferences.
 */
object MuteSettings {
    private const val KEY_MUTED = "video_mute"
    private const val KEY_GUIDE_SHOWN = "mute_guide_shown"

    private val prefs get() = UiUtils.getPreferences(MagaSharedPreferences.Config)

    @JvmStatic
    fun isMuted(): Boolean = prefs.getBoolean(KEY_MUTED, false)

    @JvmStatic
    fun setMuted(muted: Boolean) {
        prefs.edit().putBoolean(KEY_MUTED, muted).apply()
    }

    /**
     * True while videos play muted.
     */
    @JvmStatic
    fun isEnabled(): Boolean = isMuted()

    /**
     * The guide is offered until it was shown once.
     */
    @JvmStatic
    fun isMuteGuideEnabled(): Boolean = !prefs.getBoolean(KEY_GUIDE_SHOWN, false)

    @JvmStatic
    fun markMuteGuideShown() {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply()
    }
}
