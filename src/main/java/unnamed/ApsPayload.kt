package unnamed

import org.json.JSONObject

/**
 * The "aps" part of an offline push: its alert, given as a plain string or as {title, body}.
 * text is the string, else the body; null when there is neither.
 */
class ApsPayload(json: JSONObject?) {
    val text: String? = json?.let {
        val alert = it.opt("alert")
        when (alert) {
            is String -> alert
            is JSONObject -> alert.optString("body").ifEmpty { null }
            else -> null
        }
    }
}
