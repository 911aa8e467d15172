package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import com.garnenix.us.maga.R
import android.app.Application
import android.app.ContextProvider

/**
 * Sets up the Google and Facebook sign-in platforms once (AuthInitializer at start, and the login
 * views), so the login buttons can find them in [SocialRegistry]. Google asks for the user's
 * profile too.
 */
object SocialSdkInitializer {

    private var initialized = false

    @JvmStatic
    fun init() {
        if (SocialRegistry.getPlatform(SocialPlatform.Google) == null) {
            val clientId = ContextProvider.get().getString(R.string.google_server_client_id)
            SocialRegistry.register(SocialPlatform.Google, GoogleLoginHandler(clientId, object : LoginDataGetter {
                override fun shouldRequestUserInfo(): Boolean = true
            }))
        }
        if (SocialRegistry.getPlatform(SocialPlatform.Facebook) == null) {
            SocialRegistry.register(SocialPlatform.Facebook, FacebookLoginPlatform())
        }
        // Each platform sets up its SDK once, when it is first registered.
        if (!initialized) {
            initialized = true
            SocialRegistry.all().forEach { it.initialize(ContextProvider.get().applicationContext as Application, ShareMeta()) }
        }
    }
}
