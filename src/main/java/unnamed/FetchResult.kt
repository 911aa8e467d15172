package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A page of the member's collected images (/user/get_user_emoticons), kept as is in the CollectImg
 * preferences; check_key tells whether the server's collection still matches this copy.
 * CollectCache is another name of it; AdShopManager hands an empty one to its result listener.
 */
class FetchResult(
    @SerializedName("list") var items: ArrayList<CollectItem>? = null,
    @SerializedName("check_key") var check_key: String? = null
)
