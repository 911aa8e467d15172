package unnamed

import com.anythink.nativead.api.NativeAd
import org.json.JSONObject

/**
 * The "private" part of a TopOn ad's JSON: the media urls of the network's ad.
 */
object PrivateDataFiller {
    fun fill(json: JSONObject, ad: NativeAd) {
        json.put("main_image_url", ad.adMaterial.mainImageUrl)
        json.put("video_url", ad.adMaterial.videoUrl)
    }
}
