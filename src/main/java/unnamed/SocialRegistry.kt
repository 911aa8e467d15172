package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import java.util.concurrent.ConcurrentHashMap

/**
 * The sign-in platforms the app has set up, by platform.
 */
object SocialRegistry {

    private val platforms = ConcurrentHashMap<SocialPlatform, SocialShareHandler2>()

    @JvmStatic
    fun register(platform: SocialPlatform, handler: SocialShareHandler2) {
        platforms[platform] = handler
    }

    @JvmStatic
    fun getPlatform(platform: SocialPlatform): SocialShareHandler2? = platforms[platform]

    @JvmStatic
    fun all(): Collection<SocialShareHandler2> = platforms.values
}
