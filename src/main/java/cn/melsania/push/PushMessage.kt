package cn.melsania.push

import org.json.JSONObject

/**
 * One push as the server sends it (FCM "pushdata", the long connection's offline list, the pull
 * worker): {msg_id, id, type, aps:{alert:{title, body}}, image:{url}, notify_id,
 * show_pass_through_notify}. id is the push's own id (msg_id); timestamp is the id of what it
 * points at ("id", the post of a type 2 push), which the pull request sends back as already shown.
 */
class PushMessage private constructor(json: JSONObject, channel: String) {

    @JvmField
    var id: String = json.optString("msg_id").ifEmpty { json.optString("id") }

    @JvmField
    var type: Int = json.optInt("type")

    val timestamp: Long = json.optLong("id")

    var title: String? = json.optJSONObject("aps")?.optJSONObject("alert")?.optString("title")

    var content: String? = json.optJSONObject("aps")?.optJSONObject("alert")?.optString("body")

    var imageUrl: String? = json.optJSONObject("image")?.optString("url")?.ifEmpty { null }

    /** Why the image could not be loaded, kept for the notification log. */
    var imageError: String? = null

    /** The FCM delivery priority. */
    @JvmField
    var priority: Int = 0

    /** Already shown through another path, so FCMService.handleIntent shows it no more. */
    @JvmField
    var handled: Boolean = false

    /** The server asks for a data message to be shown as a notification. */
    val shouldShow: Boolean = json.optBoolean("show_pass_through_notify")

    var notifyId: Int = json.optInt("notify_id")

    /** Shown even when the notification rules would hide it (debug screen). */
    var forceShow: Boolean = false

    /** The channel the push came through ("fcm", "zy"), or how it was fetched ("work_pull"). */
    var source: String = channel
        private set

    fun setSource(source: String) {
        this.source = source
    }

    companion object {
        @JvmStatic
        fun parse(json: JSONObject, channel: String): PushMessage = PushMessage(json, channel)

        @JvmStatic
        fun fromJson(json: JSONObject, channel: String): PushMessage = parse(json, channel)
    }
}
