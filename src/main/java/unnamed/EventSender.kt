package unnamed

import org.json.JSONObject

/**
 * Sends one batch of tracked events `{list:[{data:{log_id, ...}}]}`; SessionTracker asks it first
 * whether sending is possible.
 */
interface EventSender {
    fun isEnabled(): Boolean
    fun send(msg: JSONObject?, callback: RemoteCallback?)
}
