package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import java.util.concurrent.ConcurrentHashMap

/**
 * The sign-in platforms the app has set up, by platform.
 */
object SocialRegistry {

    private val platforms = ConcurrentHashMap<SocialPlatform, SocialLoginPlatform>()

    @JvmStatic
    fun register(platform: SocialPlatform, handler: SocialLoginPlatform) {
        platforms[platform] = handler
    }

    @JvmStatic
    fun getPlatform(platform: SocialPlatform): SocialLoginPlatform? = platforms[platform]

    @JvmStatic
    fun all(): Collection<SocialLoginPlatform> = platforms.values
}
