package unnamed

/**
 * The remote config "promote_push": how long after the first launch, and after login, the push
 * award may be offered.
 */
class PromotePushConfig(
    @JsonField("launch_limit_seconds") var launchLimitSeconds: Long = 0L,
    @JsonField("login_limit_seconds") var loginLimitSeconds: Int = 0,
)
