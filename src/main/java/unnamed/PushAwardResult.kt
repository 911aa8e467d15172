package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of /user/draw_inspire_reward: the award's text, shown as a toast when present.
 */
class PushAwardResult(@SerializedName("toast") var toast: String? = null) {
    fun toastText(): String? = toast
}
