/*
 * Stand-in for the in-house "Paladin" long-connection push client, whose code and server are not
 * part of this project (jobs-core J3). The app tells it when a login has finished so that it can
 * reconnect under the new session; no such connection is kept here, so there is nothing to redo.
 */
package cn.melbezo.frodo.push

object PaladinService {
    fun onLogin() {
    }
}
