/*
 * Gson model of a link span, with fields mapped from the JSON keys index, len and link.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class LinkRange {
    @SerializedName("index")
    private var index = 0

    @SerializedName("len")
    private var length = 0

    @SerializedName("link")
    private var link: String? = null
}
