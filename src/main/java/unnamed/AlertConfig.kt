package unnamed

import org.json.JSONObject

/**
 * The remote config "alert_config", as it came.
 */
class AlertConfig(val json: JSONObject)
