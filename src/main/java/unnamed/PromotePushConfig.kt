package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The remote config "promote_push": how long after the first launch, and after login, the push
 * award may be offered.
 */
class PromotePushConfig(
    @SerializedName("launch_limit_seconds") var launchLimitSeconds: Long = 0L,
    @SerializedName("login_limit_seconds") var loginLimitSeconds: Int = 0,
)
