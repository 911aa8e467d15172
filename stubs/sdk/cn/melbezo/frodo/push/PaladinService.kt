/*
 * Stand-in for the in-house "Paladin" long-connection push client, whose code and server are not
 * part of this project (jobs-core J3). The app tells it when a login has finished so that it can
 * reconnect under the new session, and hands it the FCM token to push to; no such connection is
 * kept here, so it only keeps the last token it was given.
 */
package cn.melbezo.frodo.push

object PaladinService {
    @Volatile
    var token: String? = null
        private set

    fun onLogin() {
    }

    fun register(token: String?) {
        this.token = token
    }
}
