/*
 * Stand-in for the in-house "Paladin" long-connection push client, whose code and server are not
 * part of this project. onLogin (re)connects under the current session to the host
 * that the app's settings give (ApiEndpoints.apiHost, the Config preference key_maga_api_host),
 * where the backend stand-in keeps the push side. The connection is a long poll,
 * POST /paladin/poll {token, after}: the server answers with the frames queued for the member after
 * the last one handled, {ts, type, data (base64)}, and each is handed to
 * PushMessageHandler.dispatchPushMessage on the connection's own thread, as the real client does.
 * It also keeps the FCM token it is given.
 */
package cn.melbezo.frodo.push

import android.util.Base64
import com.garnenix.us.maga.ui.auth.AuthManager
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import unnamed.ApiEndpoints

object PaladinService {
    @Volatile
    var token: String? = null
        private set

    /** The running connection; a newer one ends the older. */
    @Volatile
    private var connection: Thread? = null

    /** The ts of the last frame handed on, acknowledged with the next poll. */
    @Volatile
    private var handled = 0L

    fun onLogin() {
        val session = AuthManager.loadAuth()?.token ?: return
        val url = URL("http://" + ApiEndpoints.apiHost + "/paladin/poll")
        val thread = Thread({ connect(url, session) }, "paladin")
        thread.isDaemon = true
        connection = thread
        thread.start()
    }

    private fun connect(url: URL, session: String) {
        while (connection == Thread.currentThread()) {
            val answer = try {
                poll(url, session)
            } catch (e: Exception) {
                Thread.sleep(1000)
                continue
            }
            // a session the server no longer knows: the connection ends until the next login
            if (answer.optInt("ret") != 1) return
            val frames = answer.getJSONObject("data").getJSONArray("list")
            for (i in 0 until frames.length()) {
                val frame = frames.getJSONObject(i)
                val ts = frame.getLong("ts")
                // one connection hands on at a time, each frame once
                synchronized(this) {
                    if (connection != Thread.currentThread()) return
                    if (ts > handled) {
                        PushMessageHandler.dispatchPushMessage(ts, frame.getInt("type"), Base64.decode(frame.getString("data"), Base64.DEFAULT))
                        handled = ts
                    }
                }
            }
        }
    }

    private fun poll(url: URL, session: String): JSONObject {
        val http = url.openConnection() as HttpURLConnection
        http.connectTimeout = 10_000
        http.readTimeout = 40_000
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(JSONObject().put("token", session).put("after", handled).toString().toByteArray()) }
        return http.inputStream.use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
    }

    fun register(token: String?) {
        this.token = token
    }
}
