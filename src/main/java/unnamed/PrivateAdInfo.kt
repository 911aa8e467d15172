package unnamed

import com.applovin.mediation.MaxAd
import org.json.JSONObject

/**
 * The "private" part of an AppLovin ad's JSON: what only the network's ad holds.
 */
object PrivateAdInfo {
    fun fill(json: JSONObject, ad: MaxAd) {
        json.put("ad_unit_id", ad.adUnitId)
    }
}
