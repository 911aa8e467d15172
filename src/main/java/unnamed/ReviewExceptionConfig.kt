package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The remote config "review_exception": when not enabled, a reply shown in place of a private
 * review gets the link text that opens url.
 */
class ReviewExceptionConfig(
    @SerializedName("enable") var isEnabled: Boolean = false,
    @SerializedName("text") var text: String? = null,
    @SerializedName("url") var url: String? = null,
)
