/*
 * Callback contract for open, close, message and code events, plus JSON output.
 */
package unnamed

import org.json.JSONObject

interface ReportListener {
    fun onMessage(msg: String?)
    fun onClose()
    fun onOpen()
    fun onCode(code: Int)
    fun toJson(): JSONObject?
}
