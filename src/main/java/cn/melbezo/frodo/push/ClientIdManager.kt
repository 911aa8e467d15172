package cn.melbezo.frodo.push

import android.app.ContextProvider
import android.content.Context
import unnamed.Logger

/**
 * The long connection's client id, kept across launches.
 */
object ClientIdManager {
    private const val PREFS = "paladin_client"
    private const val KEY_CLIENT_ID = "client_id"

    private fun prefs() = ContextProvider.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getClientId(): String? = prefs().getString(KEY_CLIENT_ID, null)

    fun saveClientId(clientId: String) {
        prefs().edit().putString(KEY_CLIENT_ID, clientId).apply()
    }

    fun onClientIdReplaced(oldClientId: String?) {
        Logger.info("socket_connect", "client id replaced: $oldClientId")
    }
}
