package unnamed

import cn.melbezo.frodo.push.PaladinService

/**
 * The push long connection's session (its client is the PaladinService stand-in): it is opened
 * again under the current auth when that changes (guest login, token refresh) and when the app
 * comes back to the foreground.
 */
class SessionManager private constructor() {

    fun refresh() {
        PaladinService.onLogin()
    }

    fun onForeground() {
        PaladinService.onLogin()
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
