package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A member's humor points and the page that the humor medal opens.
 */
class HumorStruct(
    @SerializedName("point") var point: Int = 0,
    @SerializedName("click_url") var clickUrl: String? = null
)
